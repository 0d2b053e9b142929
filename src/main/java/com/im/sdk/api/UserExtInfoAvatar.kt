/*
 * Holds avatar file details parsed by Gson and passes them between Android components as a
 * Parcelable. writeToParcel and the CREATOR must read and write fields in the same order, with
 * each nullable Int preceded by a presence flag.
 */
package com.im.sdk.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UserExtInfoAvatar(
    // bucketId
    @SerializedName("bucketId")
    var bucketId: String? = "",

    // file_type
    @SerializedName("file_type")
    var fileType: String? = "",

    // height
    @SerializedName("height")
    var height: Int? = 0,

    // text
    @SerializedName("text")
    var text: String? = "",

    // width
    @SerializedName("width")
    var width: Int? = 0
) : Parcelable {
    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(bucketId)
        out.writeString(fileType)
        // Writes flag 1 and then the value, or only flag 0 for null, so a height of 120 becomes 1,
        // 120 and a null height becomes 0.
        height?.let {
            out.writeInt(1);out.writeInt(it)

        } ?: kotlin.run {
            out.writeInt(0)
        }
        out.writeString(text)
        width?.let {
            out.writeInt(1);out.writeInt(it)

        } ?: kotlin.run {
            out.writeInt(0)
        }
    }

    override fun describeContents() = 0
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserExtInfoAvatar> =
            object : Parcelable.Creator<UserExtInfoAvatar> {
                // Reads the presence flag before each Int, so a 0 flag restores null instead of
                // consuming the next field.
                override fun createFromParcel(parcel: Parcel) = UserExtInfoAvatar(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt()
                )

                override fun newArray(size: Int): Array<UserExtInfoAvatar?> = arrayOfNulls(size)
            }
    }
}
