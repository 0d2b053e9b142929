/*
 * Carries one typed part of an @-message, which Gson stores under the short keys "t" and "v". It
 * writes both strings to a Parcel, and CREATOR reads them back in the same order, type first and
 * then value.
 */
package com.im.sdk.logic.content

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class AtMessageContentItem(
    @SerializedName("t")
    var type: String? = "",
    @SerializedName("v")
    var value: String? = ""
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.type)
        out.writeString(this.value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AtMessageContentItem> =
            object : Parcelable.Creator<AtMessageContentItem> {
                // Null strings survive the round trip, because writeString and readString both
                // accept null.
                override fun createFromParcel(source: Parcel): AtMessageContentItem =
                    AtMessageContentItem(source.readString(), source.readString())

                override fun newArray(size: Int): Array<AtMessageContentItem?> = arrayOfNulls(size)
            }
    }
}
