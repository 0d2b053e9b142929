/*
 * Holds extra message attributes: a mids list, an act code, an op string, an ids list, and an
 * optional from value that Gson maps to the key f. Parcelling follows one fixed order, shared by
 * the private constructor and writeToParcel.
 */
package com.im.sdk.logic.info

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class IMMessageExtra(
    var mids: List<String>? = null,
    var act: Int = 0,
    var op: String? = null,
    var ids: List<String>? = null,
    @SerializedName("f") var from: Int? = null
) : Parcelable {
    /**
     * Reads in the order written: two string lists, then act, then op, then a presence flag before
     * from, so a null from costs one int and a set one costs two.
     */
    private constructor(parcel: Parcel) : this(
        parcel.createStringArrayList(),
        parcel.readInt(),
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.run {
            if (readInt() == 0) {
                null
            } else {
                readInt()
            }
        }) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(mids)
        dest.writeInt(act)
        dest.writeString(op)
        dest.writeStringList(ids)
        dest.apply {
            // a null value is written as the single 0 below
            var num = 0
            // When from is set, the flag 1 is written here and num takes its value; for example,
            // from = 5 writes 1 and then 5.
            from.run {
                if (this == null) {
                    num = 0
                } else {
                    dest.writeInt(1)
                    num = this
                }
            }
            dest.run {
                writeInt(num)
            }
        }

    }

    companion object CREATOR : Parcelable.Creator<IMMessageExtra> {
        override fun createFromParcel(parcel: Parcel): IMMessageExtra {
            return IMMessageExtra(parcel)
        }

        override fun newArray(size: Int): Array<IMMessageExtra?> {
            return arrayOfNulls(size)
        }
    }
}
