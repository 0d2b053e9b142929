/*
 * Holds a templated text built from user ids: an operator, targets, a template id, a call
 * duration, and an old and a new name. decode fills the fields from JSON, and getTextContent
 * builds the display string from a template and fills in its placeholders. writeToParcel and
 * Creator copy the same six fields in one fixed order.
 */
package com.im.sdk.logic.content

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.blankj.utilcode.util.StringUtils
import com.google.gson.Gson
import com.im.sdk.IMSdk
import com.im.sdk.R
import com.im.sdk.config.IMUiSetting
import com.im.sdk.db.constant.IMContentTag
import com.im.sdk.logic.info.IMMessage
import com.im.sdk.logic.manager.IMTemplateManager
import com.im.sdk.view.time.IMMeetingTimeUtil

/**
 * 以UID为标准，运营需要替换对应的数据
 */
@Keep
@IMContentTag(type = 18)
class IMUidTextMessageContent(var operator: String? = null,
                              var target: List<String>? = null,
                              var temId: String? = null,
                              var duration: Long? = 0L,// 通话时长
                              var oldName: String? = null,
                              var newName: String? = null
) : IMMessageContent() {
    /**
     * A null string or a parse failure sets all six fields to null, so duration loses its 0
     * default.
     */
    override fun decode(content: String?) {

        val text = if (content != null) {
            val gson = Gson()
            try {
                try {
                    gson.fromJson(content, IMUidTextMessageContent::class.java)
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
        this.operator = text?.operator
        this.target = text?.target
        this.temId = text?.temId
        this.duration = text?.duration
        this.oldName = text?.oldName
        this.newName = text?.newName
    }

    internal suspend fun getTextContent(chatId: String?, imContext: IMSdk.IMSDKContext, delegate: IMSdk.IMDelegate? = null, uiSetting: IMUiSetting = IMUiSetting()): String {
        // This template id skips the template lookup and returns the size-limit message, with the
        // limit followed by M; a limit of 20, for example, gives 20M.
        if (this.temId == FILE_FAIL_LOCAL_MORE_THAN) {
            return StringUtils.getString(R.string.resource_exceeds_limit, "${uiSetting.fileMessageCheckSize.getFileMessageMaxSizeValue()}M")
        }
        var content = IMTemplateManager.getInstance1().getTemplateContent(chatId, operator, target, temId
                ?: "", imContext, delegate) ?: ""
        // A missing duration is formatted as 0 milliseconds.
        if (content.contains("@{duration}")) {
            content = content.replace("@{duration}", IMMeetingTimeUtil.millis2FitTimeSpan(duration
                    ?: 0L))
        }
        // Names are replaced only when both placeholders are present, so a template with just one
        // of them keeps it and falls through to the unknown-message text below.
        if (content.contains("@{oldName}") && content.contains("@{newName}")) {
            content = content.replace("@{oldName}", oldName ?: "")
            content = content.replace("@{newName}", newName ?: "")
        }
        // Any placeholder still left, or an empty result from a missing template, is shown as the
        // unknown-message string instead of raw template text.
        if (content.contains("@{") || content.isEmpty()) {
            content = StringUtils.getString(R.string.unknown_message)
        }
        return content
    }

    override suspend fun digest(message: IMMessage?, imContext: IMSdk.IMSDKContext): String? {
        return ""
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(operator)
        out.writeStringList(target)
        out.writeString(temId)
        // duration is written as a presence flag followed by a Long, where a flag of 0 means null,
        // and createFromParcel reads the flag before the value.
        if (duration == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(duration!!)
        }
        out.writeString(oldName)
        out.writeString(newName)
    }

    class Creator : Parcelable.Creator<IMUidTextMessageContent> {
        override fun createFromParcel(parcel: Parcel): IMUidTextMessageContent {
            return IMUidTextMessageContent(parcel.readString(), parcel.createStringArrayList(), parcel.readString(), if (parcel.readInt() == 0) null else parcel.readLong(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<IMUidTextMessageContent?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IMUidTextMessageContent> = Creator()
    }
}
