/*
 * Holds an id with an optional amount and act value and moves it across a Parcel, with Gson
 * reading the id from the "id" key. Each nullable number is written as a 0/1 presence flag
 * followed by its value, and CREATOR reads that same sequence back in the same order.
 */
package com.im.sdk.logic.content

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class AssociatedItem(
    @SerializedName("id")
    var id: String? = null,
    var amount: Long? = 0L,
    var act: Int? = 0
) : Parcelable {
    override fun describeContents() = 0

    /**
     * The order here must match createFromParcel: the id string, then a flag and a long, then a
     * flag and an int. For example, a null amount writes only a 0 flag and no long.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.id)
        if (amount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(this.amount!!)
        }

        if (act == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.act!!)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AssociatedItem> = object : Parcelable.Creator<AssociatedItem> {
            override fun createFromParcel(source: Parcel): AssociatedItem = AssociatedItem(
                source.readString(),
                if (source.readInt() == 0) null else source.readLong(),
                if (source.readInt() == 0) null else source.readInt())

            override fun newArray(size: Int): Array<AssociatedItem?> = arrayOfNulls(size)
        }
    }

}
