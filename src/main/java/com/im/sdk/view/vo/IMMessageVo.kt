/*
 * Holds one chat message as the view layer uses it: ids, timestamps, sender, send status, one
 * nullable content object per message kind, and UI state such as voice playback, translation and
 * animation flags. The numeric messageType picks which content kind applies. The boolean
 * properties and can* methods combine messageType with status to decide which actions a message
 * allows. Equality and hashing use only mid, so every other field is ignored when messages are
 * compared.
 */
package com.im.sdk.view.vo

import android.text.SpannableStringBuilder
import com.blankj.utilcode.util.FileUtils
import com.im.common.oss.bucket.vo.FileVo
import com.im.sdk.db.constant.IMMessageStatus
import com.im.sdk.id.ChatId
import com.im.sdk.logic.content.AtMessageContentItem
import com.im.sdk.logic.content.IMAppletMessageContent
import com.im.sdk.logic.content.IMAtMessageContent
import com.im.sdk.logic.content.IMAttachment
import com.im.sdk.logic.content.IMCallMessage
import com.im.sdk.logic.content.IMCardMessageContent
import com.im.sdk.logic.content.IMCardV2MessageContent
import com.im.sdk.logic.content.IMCustomMessageContent
import com.im.sdk.logic.content.IMLocationMessageContent
import com.im.sdk.logic.content.IMMeetingMessageContent
import com.im.sdk.logic.content.IMMomentMessageContent
import com.im.sdk.logic.content.IMNotificationMessageContent
import com.im.sdk.logic.content.IMPayMessageContent
import com.im.sdk.logic.content.IMRedPacketCenterMessageContent
import com.im.sdk.logic.content.IMRedPacketMessageContent
import com.im.sdk.logic.content.IMRevokeMessageContent
import com.im.sdk.logic.content.IMTextMessageContent
import com.im.sdk.logic.content.IMUidTextMessageContent
import com.im.sdk.logic.content.IMUidTextMessageContentA
import com.im.sdk.logic.content.IMVirtualCurrencyTransferMessageContent
import com.im.sdk.logic.info.IMMessage
import com.im.sdk.logic.info.UserInfo
import java.io.Serializable

data class IMMessageVo(
    var messageId: Long = 0L,
    var messageBody: CharSequence?,
    var hasTime: Boolean = false,
    var createTime: Long = 0,
    var textHeight: Int? = 0,
    var textWidth: Int? = 0,
    var sendTime: Long = 0,
    var displayTime: Long = 0,//显示时间
    var isOutMessage: Boolean = false,//这个message是否是和自己的聊天记录。
    var avatarImageUrl: String? = null,
    var name: String? = "",
    var avatar: FileVo? = null,
    var imAttachment: IMAttachment? = null,
    var textMessageContent: IMTextMessageContent? = null,
    var virtualCurrencyTransferMessageContent: IMVirtualCurrencyTransferMessageContent? = null,
    var imRedPacketMessageContent: IMRedPacketMessageContent? = null,//红包
    var imRedPacketCenterMessageContent: IMRedPacketCenterMessageContent? = null, //中心红包
    var imPayMessageContent: IMPayMessageContent? = null,
    var imMeetingMessageContent: IMMeetingMessageContent? = null,//会议
    var imAtMessageContent: IMAtMessageContent? = null,//at消息
    var imUidTextMessageContent: IMUidTextMessageContent? = null,
    var imLocationMessageContent: IMLocationMessageContent? = null,//位置信息
    var isPlayVoice: Boolean = false,
    var callRecords: IMCallMessage? = null,
    var messageType: Int = 1,
    var status: Int = IMMessageStatus.Sending.value(),
    var uid: String?,
    var isTranslate: Boolean? = false,
    var translateContent: String? = null,
    var translateAtContent: List<AtMessageContentItem>? = null,
    var translateStatus: Int? = 0,
    var recallMessageId: Long? = null,
    var extras: String? = null,
    var thumbUrl: String? = null,
    var quoteMessageVo: IMQuoteMessageVo? = null,
    var miniAppMessage: IMAppletMessageContent? = null,
    val momentMessage: IMMomentMessageContent? = null,
    var cardMessage: IMCardMessageContent? = null,
    var imRevokeMessageContent: IMRevokeMessageContent? = null,
    var uidTextMessageA: SpannableStringBuilder? = null,
    var cardMessageSpannable: SpannableStringBuilder? = null,
    var notificationMessageContent: IMNotificationMessageContent? = null,
    var cardV2MessageContent: IMCardV2MessageContent? = null,
    var customMessageContent: IMCustomMessageContent? = null,
    val systemHintMessage: String? = null,//系统提示
    val isDisappearSet: Boolean? = false,
    val disappearTime: Int? = 0,
    val readTime: Long? = 0L,
    var voiceProgress: Int = 0,
    var mid: String? = "",
    var amid: String = "",
    var chatId: String? = "",
    var aChatId: String = "",
    var originFilePath: String? = "",
    var action: IMMessage.IMMessageAction? = null,
    var isLocalSend: Boolean? = false,
    var isSameUser: Boolean? = false,
    var isSameGroup: Boolean? = false,
    var isSearchMessage: Boolean = false,
    var atUserList: MutableList<UserInfo>? = null,
    var deleteStatus: Int = 0,
    var onlyTwo: Int = 1,
    var isShowAnimation: Boolean = false,//是否需要播放动画
    var originalMessageBody: String? = null,//原文
    var isTempStopVoice: Boolean = false,//是否暂停播放音频
) : Serializable {

    // Declared in the class body rather than the constructor, so copy() does not carry it over and
    // a copy starts with an empty list.
    var clicks = mutableListOf<IMUidTextMessageContentA.ButtonClickListener>()

    // True for plain text (type 1) and for type 8, which isCallMessage also counts as a call.
    val isDefault: Boolean
        get() = isTextMessage || messageType == 8

    fun isRedPacket(): Boolean {
        return messageType == 6
    }

    fun isAttachment(): Boolean {
        return messageType == 2
                || messageType == 5
    }

    val isTextMessage: Boolean
        get() = messageType == 1

    val isVideo: Boolean
        get() = messageType == 4

    val isAtMessage: Boolean
        get() = messageType == 15

    val isMoment: Boolean
        get() = messageType == 10

    val isMiniApp: Boolean
        get() = messageType == 9


    // Covers types 8 and 14. It is used only to deny actions in canDeleteAll, canQuote and
    // canForward.
    private val  isCallMessage: Boolean
        get() = messageType == 8
                || messageType == 14


    val isImage: Boolean
        get() = messageType == 2

    val isMoneyTransfer: Boolean
        get() = messageType == 7

    // Tests only the lowest bit, because the infix and binds tighter than ==. For example,
    // deleteStatus 3 gives 3 and 1 = 1, so true, while 2 gives 0, so false.
    val isDelete: Boolean
        get() = deleteStatus and 1 == 1
    val isLocation: Boolean
        get() = messageType == 13

    // A message that is still sending or failed to send is never deletable for everyone. Neither
    // are red packets (6), transfers (7) or calls. Otherwise only the sender qualifies, so a null
    // uid always yields false.
    fun canDeleteAll(currentUid: String): Boolean {
        return when {
            isSending() -> {
                false
            }
            isSendError() -> {
                false
            }
            else -> when {
                messageType == 6 -> false
                messageType == 7 -> false
                isCallMessage -> false
                else -> uid == currentUid
            }
        }
    }

    // Only the Sending state blocks selection, so messages whose send failed can still be selected
    // and deleted.
    fun canSelect(): Boolean {
        return !isSending()
    }

    fun canCopy(): Boolean {
        return  isTextMessage || isAtMessage
    }

    // The content kind must be in the listed set. For outgoing messages the server must also have
    // accepted it, meaning Sent or Read. For example, an outgoing text (type 1) still in Sending
    // returns false, while the same incoming text returns true.
    fun canQuote(): Boolean {
        return (isAttachment() || isVideo || isTextMessage || isMiniApp || isAtMessage || isMoment || isLocation) &&
                if (isOutMessage)
                    (isSent() || isRead()) && !isCallMessage
                else
                    !isCallMessage
    }

    // Uses the same rule as canQuote, except that at messages (type 15) are left out of the
    // allowed kinds.
    fun canForward(): Boolean {
        return (isAttachment() || isVideo || isTextMessage || isMiniApp || isMoment || isLocation) &&
                if (isOutMessage)
                    (isSent() || isRead()) && !isCallMessage && !isAtMessage
                else
                    !isCallMessage && !isAtMessage
    }

    fun canDelete(): Boolean {
        return !isSending()
    }

    // The double negation reduces to text or at message. Such a message qualifies only if it was
    // received from someone else and is neither sending nor failed.
    fun canTranslate(): Boolean {
        return !(!isTextMessage && !isAtMessage) && !isSending() && !isSendError() && !isOutMessage
    }

    // Prefers the attachment's local file when it exists on disk and falls back to the remote url
    // otherwise. A missing attachment yields an empty string rather than null.
    fun getRealVoiceUrl(): String {
        return if (FileUtils.isFileExists(imAttachment?.getFilePath())) {
            imAttachment?.getFilePath() ?: ""
        } else {
            imAttachment?.url ?: ""
        }

    }


    fun isSending(): Boolean {
        return status == IMMessageStatus.Sending.value()
    }

    fun isSendError(): Boolean {
        return status == IMMessageStatus.Send_Failure.value()
    }

    fun isSent(): Boolean {
        return status == IMMessageStatus.Sent.value()
    }

    fun isRead(): Boolean {
        return status == IMMessageStatus.Readed.value()
    }

    // Compares the sender against one fixed uid literal, so a null uid is never a match.
    fun isCenterSender(): Boolean {
        return uid == "33b1hvbe9lxf"
    }

    // Replaces the generated data-class equality. Two instances are equal when their mid values
    // match, even if content or status differ, which makes list lookups and removals match by mid.
    override fun equals(other: Any?): Boolean {

        if (other == null) {
            return false
        }
        if (other !is IMMessageVo) {
            return false
        }
        return mid == (other as IMMessageVo).mid
    }

    // Kept consistent with equals by hashing mid alone. A null mid hashes to 0 through Kotlin's
    // nullable hashCode.
    override fun hashCode(): Int {
        return mid.hashCode()
    }

    // Prints only five identifying fields instead of the generated listing of every property.
    override fun toString(): String {
        return "IMMessageVo(messageId=$messageId, messageBody=$messageBody, displayTime=$displayTime, mid=$mid, chatId=$chatId)"
    }

    // Delegates the group/private decision to ChatId using onlyTwo, which defaults to 1.
    val isGroup: Boolean
        get() = ChatId.isGroup(onlyTwo)
}
