/*
 * Holds content for a message of unrecognized type, tagged as type 0. The decode method keeps the
 * raw payload string, and digest returns a fixed localized placeholder.
 */
package com.im.sdk.logic.content

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.blankj.utilcode.util.StringUtils
import com.im.sdk.IMSdk
import com.im.sdk.R
import com.im.sdk.db.constant.IMContentTag
import com.im.sdk.logic.info.IMMessage

@Keep
@IMContentTag(type = 0)
class UnknownMessageContent : IMMessageContent() {
    var orignalPayload: String? = null

    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<UnknownMessageContent> = Creator()
    }

    class Creator: Parcelable.Creator<UnknownMessageContent> {
        override fun createFromParcel(source: Parcel): UnknownMessageContent {
            // Consumes the single marker int that writeToParcel writes. The payload is not part of
            // the parcel, so a recreated object has orignalPayload null.
            source.readInt()
            val unknow = UnknownMessageContent()
            return unknow
        }

        override fun newArray(size: Int): Array<UnknownMessageContent?> {
            return arrayOfNulls(size)
        }

    }

    override fun decode(content: String?) {
        orignalPayload = content
    }

    override suspend fun digest(mess: IMMessage?, imContext: IMSdk.IMSDKContext): String {
        return StringUtils.getString(R.string.unknown_message)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }
}
