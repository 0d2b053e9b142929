/*
 * Holds a red-packet notification, which gets its fields from the constructor, from JSON through
 * decode, or back out of a Parcel through Creator. getRedPacketTextContent turns the fields into
 * display text. It fetches a template for operator, target and temId, then fills in the @{luckUid}
 * and @{duration} placeholders. writeToParcel and createFromParcel must keep the same field order,
 * because Parcel values are read back by position.
 */
package com.im.sdk.logic.content

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.blankj.utilcode.util.StringUtils
import com.google.gson.Gson
import com.im.sdk.IMSdk
import com.im.sdk.R
import com.im.sdk.db.cache.getShareUserId
import com.im.sdk.db.constant.IMContentTag
import com.im.sdk.id.ChatId
import com.im.sdk.logic.info.IMMessage
import com.im.sdk.logic.manager.IMGroupMemberManager
import com.im.sdk.logic.manager.IMTemplateManager
import com.im.sdk.logic.manager.IMUserManager

import java.util.concurrent.TimeUnit

@IMContentTag(type = 12)
@Keep
class IMRedPacketCenterMessageContent(var outTradeNo: String? = null,
                                      var recordId: String? = null,
                                      var operator: String? = null,
                                      var target: ArrayList<String>? = null,
                                      var temId: String? = null,
                                      var duration: Long? = 0L,
                                      var luckUid: String? = null) : IMMessageContent() {
    /**
     * Parses the JSON with Gson and copies each field over this instance. If data is null or
     * parsing fails, every field, duration included, becomes null instead of keeping its old
     * value.
     */
    override fun decode(data: String?) {
        val content = data?.let {
            val gson = Gson()
            var notificationContent: IMRedPacketCenterMessageContent? = null
            // runCatching stops a malformed payload from throwing out of decode; the error is only
            // printed.
            runCatching {
                notificationContent = gson.fromJson(it, IMRedPacketCenterMessageContent::class.java)
            }.onFailure {
                if (it is Exception) it.printStackTrace()
            }
            notificationContent
        }
        this.operator = content?.operator
        this.target = content?.target
        this.temId = content?.temId
        this.outTradeNo = content?.outTradeNo
        this.recordId = content?.recordId
        this.duration = content?.duration
        this.luckUid = content?.luckUid
    }

    /**
     * Returns an empty string for every message, so this type gives no preview text.
     */
    override suspend fun digest(message: IMMessage?, context: IMSdk.IMSDKContext): String? {
        return ""
    }


    /**
     * Uses an empty template id when temId is null, and turns a missing template into "". Each
     * placeholder is only replaced when the template contains it.
     */
    internal suspend fun getRedPacketTextContent(chatId: String?, context: IMSdk.IMSDKContext, delegate: IMSdk.IMDelegate? = null): String? {
        val template = IMTemplateManager.getInstance1().getTemplateContent(chatId, operator, target, temId ?: "", context, delegate)
                ?: ""
        val newTemp = if (template.contains("@{luckUid}")) {
            //领取人
            val userId = getShareUserId(context)
            // When luckUid equals the shared current user id, a localized string is shown in place
            // of any name.
            val reallyUserId: String? = if (luckUid == userId) {
                StringUtils.getString(R.string.string_red_packet_luck_you)
            } else {
                // Single chats take the name from user info and groups from group member info.
                // Each falls back to the raw luckUid when no record or name is found.
                if (ChatId.isSingle(chatId, context)) {
                    IMUserManager.getUserInfo(luckUid, context)?.showName ?: luckUid
                } else {
                    IMGroupMemberManager.getInstance1().getGroupMemberInfo(chatId
                            ?: "", luckUid
                            ?: "", context)?.userName ?: luckUid
                }
            }
            // A null result, such as a null luckUid with no name found, replaces the placeholder
            // with an empty string.
            template.replace("@{luckUid}", reallyUserId ?: "")
        } else {
            template
        }
        // Treats duration as milliseconds and picks the unit by truncating thresholds. For
        // example, 45000 ms gives 45 seconds, 150000 ms gives 2 minutes and 7200000 ms gives 2
        // hours. A null duration counts as 0 seconds.
        return if (newTemp.contains("@{duration}")) {
            val unit = TimeUnit.MILLISECONDS
            when {
                unit.toSeconds(duration ?: 0L) < 60L -> {
                    newTemp.replace("@{duration}", "${unit.toSeconds(duration ?: 0L)}${StringUtils.getString(R.string.second)}")
                }
                unit.toMinutes(duration ?: 0L) < 60L -> {
                    newTemp.replace("@{duration}", "${unit.toMinutes(duration ?: 0L)}${StringUtils.getString(R.string.string_red_packet_minutes)}")
                }
                else -> {
                    newTemp.replace("@{duration}", "${unit.toHours(duration ?: 0L)}${StringUtils.getString(R.string.string_red_packet_hours)}")
                }
            }

        } else {
            newTemp
        }
    }

    /**
     * The write order here is the read order in createFromParcel; adding or moving a field means
     * changing both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(outTradeNo)
        parcel.writeString(recordId)
        parcel.writeString(operator)
        parcel.writeStringList(target)
        parcel.writeString(temId)
        // presence flag followed by the value
        val duration = this.duration
        if (duration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(duration)
        }
        parcel.writeString(luckUid)
    }

    class Creator : Parcelable.Creator<IMRedPacketCenterMessageContent> {
        override fun createFromParcel(parcel: Parcel): IMRedPacketCenterMessageContent {
            // Reads in the order writeToParcel wrote. The int flag before the long brings back a
            // null duration as null instead of 0.
            return IMRedPacketCenterMessageContent(parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.createStringArrayList(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<IMRedPacketCenterMessageContent?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IMRedPacketCenterMessageContent> = Creator()
    }

}
