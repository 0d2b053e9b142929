/*
 * Holds a custom message made of a title and a body string. decode fills both from JSON through
 * Gson, the Parcel form stores them as two strings in a fixed order, and digest shows the title as
 * the preview.
 */
package com.im.sdk.logic.content

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.Gson
import com.im.sdk.IMSdk
import com.im.sdk.db.constant.IMContentTag
import com.im.sdk.logic.info.IMMessage

@IMContentTag(type = 22)
@Keep
class IMCustomMessageContent(
    var title: String? = null,
    var body: String? = null
) : IMMessageContent() {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<IMCustomMessageContent> {
            // Reads the title and then the body, in the same order writeToParcel writes them.
            override fun createFromParcel(parcel: Parcel): IMCustomMessageContent {
                val content = IMCustomMessageContent()
                content.title = parcel.readString()
                content.body = parcel.readString()
                return content
            }

            override fun newArray(size: Int): Array<IMCustomMessageContent?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun decode(data: String?) {
        // Null input or a parse failure leaves both fields null rather than keeping their old
        // values.
        val content = data?.let {
            try {
                Gson().fromJson(it, IMCustomMessageContent::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } catch (e: Throwable) {
                null
            }
        }
        this.title = content?.title
        this.body = content?.body
    }

    override suspend fun digest(message: IMMessage?, imContext: IMSdk.IMSDKContext): String {
        // The body never appears in the preview; a missing title gives an empty string.
        return title ?: ""
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(body)
    }
}
