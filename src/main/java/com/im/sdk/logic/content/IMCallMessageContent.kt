/*
 * Holds the content of a call message tagged with content type 8: a display text plus an optional
 * nested IMCallMessage. decode fills both fields from JSON, and the digest is the text or an empty
 * string.
 */
package com.im.sdk.logic.content

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.Gson
import com.im.sdk.IMSdk
import com.im.sdk.db.constant.IMContentTag
import com.im.sdk.logic.info.IMMessage

@IMContentTag(type = 8)
@Keep
class IMCallMessageContent (
    var text: String? = null,
    var callMessage  : IMCallMessage? = null
) : IMMessageContent(){

    /**
     * A null string or a failed parse clears both fields to null.
     */
    override fun decode(s: String?) {
        val info = s?.let{
            runCatching { Gson().fromJson(it, IMCallMessageContent::class.java) }
                .onFailure { e -> if (e is Exception) e.printStackTrace() }
                .getOrNull()
        }
        text = info?.text
        callMessage = info?.callMessage
    }

    override suspend fun digest(message: IMMessage?, imContext: IMSdk.IMSDKContext): String? {
            return text?:""
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(text)
        // The nested call message is written inline after a 0/1 flag. CREATOR reads the flag, then
        // lets IMCallMessage.CREATOR consume exactly the fields IMCallMessage.writeToParcel wrote,
        // so the two orders must stay in step.
        if (callMessage == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            callMessage!!.writeToParcel(out, flags)
        }
    }

    companion object{
        @JvmField
        val CREATOR = object : Parcelable.Creator<IMCallMessageContent> {
            override fun createFromParcel(parcel: Parcel) : IMCallMessageContent {
                return IMCallMessageContent(parcel.readString(), if(parcel.readInt() == 0) null else {
                    IMCallMessage.CREATOR.createFromParcel(parcel)
                })
            }

            override fun newArray(size: Int): Array<IMCallMessageContent?> {
                return arrayOfNulls(size)
            }
        }
    }
}
