/*
 * Carries the chat id of a message to delete. decode fills it from the JSON key "chatid" through
 * Gson, and the Parcel form stores it as a single string. digest always returns an empty preview.
 */
package com.im.sdk.logic.content

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.im.sdk.IMSdk
import com.im.sdk.db.constant.IMContentTag
import com.im.sdk.logic.info.IMMessage

/** 删除某个消息*/
@IMContentTag(type = 16)
@Keep
class IMDeleteMessageContent(
    @SerializedName("chatid")
    var chatId: String? = null
) : IMMessageContent() {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<IMDeleteMessageContent> {
            // Restores only the chat id, which is the single string writeToParcel writes.
            override fun createFromParcel(parcel: Parcel): IMDeleteMessageContent {
                val content = IMDeleteMessageContent()
                content.chatId = parcel.readString()
                return content
            }

            override fun newArray(size: Int): Array<IMDeleteMessageContent?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun decode(data: String?) {
        // Null input or JSON that fails to parse sets chatId to null rather than keeping its
        // previous value.
        val content = data?.let {
            try {
                Gson().fromJson(it, IMDeleteMessageContent::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } catch (e: Throwable) {
                null
            }
        }
        this.chatId = content?.chatId
    }

    override suspend fun digest(message: IMMessage?, imContext: IMSdk.IMSDKContext): String {
        // The preview is always an empty string, whatever the message or context.
        return ""
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(chatId)
    }
}
