/*
 * Base type for message payloads. Each subclass carries an IMContentTag annotation, fills itself
 * from a JSON string through decode, gives a summary text through digest, and supplies its own
 * Parcelable layout and CREATOR. The base itself parcels as one int marker and is restored as an
 * empty instance.
 */
package com.im.sdk.logic.content

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.im.sdk.IMSdk
import com.im.sdk.db.constant.IMContentTag
import com.im.sdk.logic.info.IMMessage

@Keep
open class IMMessageContent() : Parcelable {

    /**
     * Read by reflection from the runtime class's IMContentTag, so a subclass tagged 10 reports
     * 10. An untagged class, including this base, reports -1.
     */
    val messageContentType: Int
        get() {
            var res = -1
            val tag = javaClass.annotations.find {
                it is IMContentTag
            } as IMContentTag?
            if (tag != null) {
                res = tag.type
            }
            return res
        }

    open fun decode(data: String?) {
        // Implemented in subclasses
    }

    override fun describeContents(): Int {
        return 0
    }

    internal open suspend fun digest(message: IMMessage?, imContext: IMSdk.IMSDKContext): String? {
        return ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val dest = parcel
        dest.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<IMMessageContent> {
        override fun createFromParcel(parcel: Parcel): IMMessageContent {
            parcel.readInt()
            return IMMessageContent()
        }

        override fun newArray(size: Int): Array<IMMessageContent?> {
            return arrayOfNulls(size)
        }
    }
}
