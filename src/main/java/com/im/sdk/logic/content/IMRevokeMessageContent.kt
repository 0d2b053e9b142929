/*
 * Holds the payload of a revoke notice: an operator, a target list, a template id, message ids,
 * chat ids and excluded message ids. decode fills every field from JSON, and getTextContent turns
 * operator, target and temId into display text through IMTemplateManager. writeToParcel and
 * Creator copy the same six fields across a Parcel in one fixed order.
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
import com.im.sdk.logic.manager.IMTemplateManager

import java.util.ArrayList

/**
 * chatIds and exceptMids are read from the JSON keys chat_id and except_mids, and the other fields
 * from their own names.
 */
@Keep
@IMContentTag(type = 81)
class IMRevokeMessageContent(var operator: String? = null,
                             var target: ArrayList<String>? = null,
                             var temId: String? = null,
                             var mids: ArrayList<String>? = null,
                             @SerializedName("chat_id") var chatIds: ArrayList<String>? = null,
                             @SerializedName("except_mids") var exceptMids: ArrayList<String>? = null
) : IMMessageContent() {
    /**
     * Parses into a temporary instance and copies each field over, so a null string or a parse
     * failure sets every field to null rather than keeping earlier values.
     */
    override fun decode(content: String?) {
        val text = if (content != null) {
            val gson = Gson()
            try {
                try {
                    gson.fromJson(content, IMRevokeMessageContent::class.java)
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
        operator = text?.operator
        target = text?.target
        temId = text?.temId
        mids = text?.mids
        chatIds = text?.chatIds
        exceptMids = text?.exceptMids
    }

    /**
     * A null temId is passed as an empty string, and a null template result becomes an empty
     * string, so callers never get null.
     */
    internal suspend fun getTextContent(chatId: String?, imContext: IMSdk.IMSDKContext, delegate: IMSdk.IMDelegate? = null): String {
        return IMTemplateManager.getInstance1().getTemplateContent(chatId, operator, target, temId
                ?: "", imContext, delegate) ?: ""
    }

    override suspend fun digest(message: IMMessage?, imContext: IMSdk.IMSDKContext): String? {
        message?.content
        return ""
    }

    /**
     * The write order must match the constructor argument order in createFromParcel, since a
     * Parcel is read back strictly in sequence.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(operator)
        out.writeStringList(target)
        out.writeString(temId)
        out.writeStringList(mids)
        out.writeStringList(chatIds)
        out.writeStringList(exceptMids)
    }

    class Creator : Parcelable.Creator<IMRevokeMessageContent> {
        override fun createFromParcel(parcel: Parcel): IMRevokeMessageContent {
            return IMRevokeMessageContent(parcel.readString(), parcel.createStringArrayList(), parcel.readString(), parcel.createStringArrayList(),
                    parcel.createStringArrayList(), parcel.createStringArrayList())
        }

        override fun newArray(size: Int): Array<IMRevokeMessageContent?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IMRevokeMessageContent> = Creator()
    }
}
