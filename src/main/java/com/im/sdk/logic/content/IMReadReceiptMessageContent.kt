/*
 * Holds a read receipt, tagged as content type 82, that lists message ids in mids. decode fills it
 * from JSON, parcelling writes and reads only that list, and its digest is always empty.
 */
package com.im.sdk.logic.content

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.Gson
import com.im.sdk.IMSdk
import com.im.sdk.db.constant.IMContentTag
import com.im.sdk.logic.info.IMMessage

/**
 * @description 已读回执
 */
@Keep
@IMContentTag(type = 82)
class IMReadReceiptMessageContent(var mids: List<String>? = null) : IMMessageContent() {

    /**
     * When raw is null or parsing throws, mids ends up null.
     */
    override fun decode(raw: String?) {
        val gson = Gson()
        var messageContent: IMReadReceiptMessageContent? = null
        if (raw != null)
            try {
                messageContent = gson.fromJson(raw, IMReadReceiptMessageContent::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            } catch (e: Throwable) {
                // other throwables are swallowed and leave the content empty
            }
        mids = messageContent?.mids
    }

    internal override suspend fun digest(message: IMMessage?, imContext: IMSdk.IMSDKContext): String {
        return ""
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeStringList accepts a null list, and createStringArrayList reads that back as null,
        // so no presence flag is needed here.
        out.writeStringList(mids)
    }

    companion object CREATOR : Parcelable.Creator<IMReadReceiptMessageContent> {
        override fun createFromParcel(source: Parcel): IMReadReceiptMessageContent {
            return IMReadReceiptMessageContent(
                source.createStringArrayList(),
            )
        }

        override fun newArray(size: Int): Array<IMReadReceiptMessageContent?> {
            return arrayOfNulls(size)
        }
    }
}
