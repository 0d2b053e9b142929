/*
 * Holds a text message body with its translation, translation status, source language and a flag
 * for hiding the translation. decode fills all five fields from JSON, digest returns the text as
 * the summary, and writeToParcel and Creator carry the fields across a Parcel in one fixed order.
 */
package com.im.sdk.logic.content

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.Gson
import com.im.sdk.IMSdk
import com.im.sdk.db.constant.IMContentTag
import com.im.sdk.logic.info.IMMessage

@Keep
@IMContentTag(type = 1)
class IMTextMessageContent(var text: String? = null,
                           var translation: String? = null,
                           var translateStatus: Int? = 1,
                           var lang: String? = null, // 原文语言
                           var isTranslationHide: Int? = 0
) : IMMessageContent() {
    /**
     * A null string or a parse failure sets every field to null, including translateStatus and
     * isTranslationHide, whose constructor defaults then no longer apply.
     */
    override fun decode(content: String?) {

        val text = if (content != null) {
            val gson = Gson()
            try {
                try {
                    gson.fromJson(content, IMTextMessageContent::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } catch (e: Throwable) {
                null
            }
        } else {
            null
        }
        this.text = text?.text
        this.translation = text?.translation
        this.translateStatus = text?.translateStatus
        this.lang = text?.lang
        this.isTranslationHide = text?.isTranslationHide
    }

    /**
     * A null text gives an empty summary instead of null.
     */
    override suspend fun digest(message: IMMessage?, imContext: IMSdk.IMSDKContext): String? {
        return text ?: ""
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(text)
        out.writeString(translation)
        // Each nullable Int is written as a presence flag followed by its value: translateStatus 2
        // writes 1 then 2, while null writes only 0, which createFromParcel maps back to null.
        if (translateStatus == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1);
            out.writeInt(translateStatus!!)
        }
        out.writeString(lang)
        if (isTranslationHide == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1);
            out.writeInt(isTranslationHide!!)
        }

    }

    class Creator : Parcelable.Creator<IMTextMessageContent> {
        override fun createFromParcel(parcel: Parcel): IMTextMessageContent {
            val textContent = IMTextMessageContent(parcel.readString(), parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt())
            return textContent
        }

        override fun newArray(size: Int): Array<IMTextMessageContent?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IMTextMessageContent> = Creator()
    }
}
