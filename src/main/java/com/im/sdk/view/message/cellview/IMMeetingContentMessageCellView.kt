/*
 * Renders one call or meeting record in the chat list as a bubble. The bubble's text and trailing
 * icon come from the meeting content's result code and type. A full onBind stores the message,
 * applies padding and theme colours that depend on direction, then fills the meeting text, the
 * time label and the status indicator in that order. A payload onBind refreshes only the status or
 * the time of the same message. The stored messageVo is shared between both bind paths and
 * setSendTime, so it must be assigned before any time update, and a click listener set once in
 * init forwards taps on the bubble with a debounce.
 */
package com.im.sdk.view.message.cellview

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.StringUtils
import com.im.common.oss.OSS
import com.im.sdk.R
import com.im.sdk.IMSdk
import com.im.sdk.config.IMUiSetting
import com.im.sdk.db.model.IMShareMeModel
import com.im.sdk.id.ChatId
import com.im.sdk.view.ChatView
import com.im.sdk.view.ext.gone
import com.im.sdk.view.ext.visible
import com.im.sdk.view.message.widget.IMMessageSendingView
import com.im.sdk.view.theme.DrawableUtils
import com.im.sdk.view.theme.IMThemeUtils
import com.im.sdk.view.time.IMChatTime
import com.im.sdk.view.time.IMMeetingTimeUtil
import com.im.sdk.view.vo.IMMessageVo

class IMMeetingContentMessageCellView(
    view: View,
    oss: OSS?,
    imContext: IMSdk.IMSDKContext,
    userDelegate: IMSdk.IMDelegate? = null,
    delegate: ChatView.ChatDelegate? = null,
    uiSetting: IMUiSetting = IMUiSetting()
) : IMMessageCellView(view, oss, imContext, delegate, userDelegate, uiSetting) {

    /**
     * Last message given to the full onBind. The payload path compares its mid to drop stale
     * updates, and setSendTime reads and writes it, falling back to time 0 when it is null.
     */
    private var messageVo: IMMessageVo? = null

    private var dp7: Int = 0


    /**
     * Replaces the whole text and puts the icon in the end slot at its intrinsic size, clearing
     * the other three slots. showMeetingContent later reads slot 2 back to tint it.
     */
    private fun setCallText(
        message: IMMessageVo,
        meetingTv: TextView,
        text: String,
        icon: Int
    ) {
        meetingTv.text = text
        meetingTv.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0, 0, icon, 0
        )
    }

    /**
     * Incoming messages must hide the indicator because holders are rebound to other rows; without
     * this, an incoming row could keep a status icon from an earlier outgoing one.
     */
    private fun setMessageStatus(status: Int, singleChat: Boolean, message: IMMessageVo) {
        if (message.isOutMessage) {
            itemView.findViewById<IMMessageSendingView>(R.id.imMessageStatusImg)?.visible()
            itemView.findViewById<IMMessageSendingView>(R.id.imMessageStatusImg)
                ?.showMessageStatus(status, singleChat)

        } else {
            itemView.findViewById<IMMessageSendingView>(R.id.imMessageStatusImg)?.gone()
        }
    }

    private fun setSendTime(sendTime: Long) {

        // The argument is written into createTime first. Outgoing messages therefore show exactly
        // the passed value, while incoming messages ignore it and show their own sendTime.
        // Example: an outgoing message bound with createTime 1000 that then gets a payload
        // SendTime of 2000 shows 2000.
        messageVo?.createTime = sendTime

        val time = if (messageVo?.isOutMessage == true) {
            messageVo?.createTime ?: 0L
        } else {
            messageVo?.sendTime ?: 0L
        }

        // displayTime is passed along unchanged, and a null messageVo yields time 0 here.
        val timeStr = IMChatTime.getChatTimeSpanString(time, messageVo?.displayTime)

        itemView.findViewById<TextView>(R.id.messageTimeTv)?.text = timeStr
    }


    init {
        // Ignores repeated clicks within 400 ms
        messageContainerView?.setOnClickListener(object : View.OnClickListener {
            // Updated on every click, including ignored ones, so steady tapping stays suppressed
            // after the first tap: clicks at 1000, 1300 and 1600 fire only at 1000.
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                if (SystemClock.elapsedRealtime() - lastClickTime > 400L) {
                    // layoutPosition is read at click time, so the item passed matches the row's
                    // current position rather than the one it had when bound.
                    onItemViewClick(v, layoutPosition, getItem(layoutPosition), false)
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
    }

    private fun showMeetingContent(meetingTv: TextView, message: IMMessageVo) {

        // Types 1 and 3 select ic_chat_call_duration; every other type, including missing content,
        // selects ic_chat_call_video.
        val isVideoMeeting = message.imMeetingMessageContent?.meetingType == 1

        val isVideoCall = message.imMeetingMessageContent?.meetingType == 3

        val icon =
            if (isVideoMeeting || isVideoCall) R.drawable.ic_chat_call_duration else R.drawable.ic_chat_call_video

        // Falls back to an empty string when the current user is not an IMShareMeModel, so the
        // creator comparisons below are then true only if createUid is also empty.
        val uid = (imContext.me as? IMShareMeModel?)?.uid ?: ""

        // Results 6 and 7 show fixed text, and 1 shows a duration. Results 2, 3, 4, 5 and 8 pick
        // one of two strings depending on whether the current user created the meeting. Any other
        // result, or null content, matches no branch and leaves the text and icon from this
        // recycled view's previous binding.
        when (message.imMeetingMessageContent?.meetingResult) {
            6 -> {
                setCallText(
                    message,
                    meetingTv,
                    StringUtils.getString(R.string.string_meeting_change_to_group_voice),
                    icon
                )
            }

            7 -> {
                setCallText(
                    message,
                    meetingTv,
                    StringUtils.getString(R.string.string_meeting_change_to_group_video),
                    icon
                )
            }

            1 -> {

                // A missing start or end counts as 0, so start 1000 and end 61000 give a span of
                // 60000 ms, which is then formatted into the duration string.
                val duration = ((message.imMeetingMessageContent?.endTime
                    ?: 0L) - (message.imMeetingMessageContent?.startTime ?: 0L))

                setCallText(
                    message,
                    meetingTv,
                    String.format(
                        StringUtils.getString(R.string.string_meeting_duration),
                        IMMeetingTimeUtil.millis2FitTimeSpan(duration)
                    ),
                    icon
                )

            }
            2 -> {
                setCallText(
                    message,
                    meetingTv,
                    if (uid == message.imMeetingMessageContent?.createUid)
                        StringUtils.getString(R.string.string_meeting_peer_timeout) else {
                        StringUtils.getString(R.string.string_meeting_no_anwser)
                    },
                    icon
                )
            }
            4 -> {
                setCallText(
                    message,
                    meetingTv,
                    if (uid == message.imMeetingMessageContent?.createUid)
                        StringUtils.getString(R.string.string_meeting_target_refuse) else {
                        StringUtils.getString(R.string.string_meeting_refuse)
                    },
                    icon
                )
            }
            3 -> {
                setCallText(
                    message,
                    meetingTv,
                    if (uid == message.imMeetingMessageContent?.createUid)
                        StringUtils.getString(R.string.string_single_meeting_peer_busy) else {
                        StringUtils.getString(R.string.string_meeting_no_anwser)
                    },
                    icon
                )
            }

            5 -> {
                setCallText(
                    message,
                    meetingTv,
                    if (uid == message.imMeetingMessageContent?.createUid)
                        StringUtils.getString(R.string.string_meeting_cancel) else {
                        StringUtils.getString(R.string.string_meeting_target_cancel)
                    },
                    icon
                )
            }
            8 -> {
                setCallText(
                    message,
                    meetingTv,
                    if (uid == message.imMeetingMessageContent?.createUid)
                        StringUtils.getString(R.string.string_meeting_peer_timeout) else {
                        StringUtils.getString(R.string.string_meeting_no_anwser)
                    },
                    icon
                )
            }
        }

        // 设置图标颜色
        val drawable = meetingTv.compoundDrawablesRelative[2]
        // Slot 2 is the end drawable placed by setCallText; when it is null, no tint is applied
        // and the colour step is skipped.
        if (drawable != null) {
            if (message.isOutMessage) {
                drawable.setTint(
                    ContextCompat.getColor(
                        meetingTv.context,
                        R.color.text_out_message_color
                    )
                )
            } else {
                drawable.setTint(
                    ContextCompat.getColor(
                        meetingTv.context,
                        R.color.text_in_message_color
                    )
                )
            }
        }
    }

    override fun onBind(
        message: IMMessageVo,
        position: Int
    ) {
        // The base bind runs first. messageVo is assigned before setSendTime is called at the end,
        // because that method works on the stored message.
        super.onBind(message, position)

        messageVo = message

        // Padding goes on the right for outgoing messages and on the left for incoming ones. Both
        // branches set all four sides, so a recycled view does not keep padding from the other
        // direction.
        if (message.isOutMessage) {
            messageContainerView?.setPadding(0, 0, dp7, 0)
        } else {
            messageContainerView?.setPadding(dp7, 0, 0, 0)
        }

        if (!message.isOutMessage) {//收到一条消息
            itemView.findViewById<TextView>(R.id.im_message_text_content_tv)?.setTextColor(
                IMThemeUtils.getInstance1().colorModel.chatDetailReceiveTextColor
            )
            messageContainerView?.setMessageBackgroundColor(
                IMThemeUtils.getInstance1().colorModel.chatDetailReceiveTextBgColor
            )
            itemView.findViewById<TextView>(R.id.messageTimeTv)?.setTextColor(
                IMThemeUtils.getInstance1().colorModel.chatDetailReceiveTimeColor
            )

            val bgDrawable =
                DrawableUtils.bgReceiveTextMessageOutLine(IMThemeUtils.getInstance1().colorModel.chatDetailReceiveTextFrameColor)

            // The layout must contain layoutTextMessage, because the non-null assertion throws if
            // it is missing. The outline drawable is rebuilt from the frame colour on every bind.
            itemView.findViewById<View>(R.id.layoutTextMessage)!!
                .setBackground(bgDrawable)

        } else {
            itemView.findViewById<TextView>(R.id.im_message_text_content_tv)?.setTextColor(
                IMThemeUtils.getInstance1().colorModel.chatDetailMeTextColor
            )
            messageContainerView?.setMessageBackgroundColor(
                IMThemeUtils.getInstance1().colorModel.chatDetailMeTextBgColor
            )
            itemView.findViewById<TextView>(R.id.messageTimeTv)?.setTextColor(
                IMThemeUtils.getInstance1().colorModel.chatDetailMeTimeColor
            )
            val bgDrawable =
                DrawableUtils.bgSenderTextMessageOutLine(IMThemeUtils.getInstance1().colorModel.chatDetailMeTextFrameColor)

            itemView.findViewById<View>(R.id.layoutTextMessage)!!
                .setBackground(bgDrawable)
        }

        // Same id as the text whose colour was set above. Unlike that optional lookup, this one
        // requires the view and throws if it is absent.
        val meetingTv = itemView.findViewById<TextView>(R.id.im_message_text_content_tv)!!

        showMeetingContent(meetingTv, message)

        setSendTime(message.createTime)
        // The singleChat flag passed to the status view comes from ChatId.isSingle applied to
        // onlyTwo.
        setMessageStatus(message.status, ChatId.isSingle(message.onlyTwo), message)
    }

    override fun onBind(
        imMessage: IMMessageVo,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBind(imMessage, position, payloads)

        // Only the first payload is read, and only if it is a Bundle. A mid mismatch means this
        // holder now shows another message, so the update is dropped.
        if (payloads.isEmpty()) return
        if (imMessage.mid != messageVo?.mid) return
        val payload = payloads[0] as? Bundle ?: return
        for (key in payload.keySet()) {
            when (key) {
                "MessageStatus" -> {
                    // Each key is applied on its own, so one Bundle can carry both a status and a
                    // time. A value stored with another type reads as 0.
                    val status = payload.getInt("MessageStatus", 0)
                    setMessageStatus(status, ChatId.isSingle(imMessage.onlyTwo), imMessage)
                    // updateMessageStatus runs after the local indicator has been refreshed with
                    // the same status.
                    updateMessageStatus(status)
                }

                "SendTime" -> {
                    val sendTime = payload.getLong("SendTime", 0)
                    setSendTime(sendTime)
                }
            }
        }
    }
}
