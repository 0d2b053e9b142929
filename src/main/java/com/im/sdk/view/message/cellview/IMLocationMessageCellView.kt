/*
 * Shows a location message cell with a white-tinted location card inside a transparent bubble,
 * plus a send time and, for outgoing messages only, a status indicator. A full onBind stores the
 * message in messageVo and sets up the click, long-click and content bindings. Later payload binds
 * use messageVo to drop updates meant for another mid, and patch only the status or time.
 * setSendTime writes into that stored message, so a full bind must come before any payload update.
 */
package com.im.sdk.view.message.cellview

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import com.im.common.oss.OSS
import com.im.sdk.IMSdk
import com.im.sdk.R
import com.im.sdk.config.IMUiSetting
import com.im.sdk.id.ChatId
import com.im.sdk.view.ChatView
import com.im.sdk.view.ext.gone
import com.im.sdk.view.ext.visible
import com.im.sdk.view.message.widget.IMMessageLocationItemView
import com.im.sdk.view.message.widget.IMMessageSendingView
import com.im.sdk.view.theme.IMThemeUtils
import com.im.sdk.view.time.IMChatTime
import com.im.sdk.view.vo.IMMessageVo

class IMLocationMessageCellView(
    view: View,
    oss: OSS?,
    imContext: IMSdk.IMSDKContext,
    userDelegate: IMSdk.IMDelegate? = null,
    delegate: ChatView.ChatDelegate? = null,
    uiSetting: IMUiSetting = IMUiSetting()
) : IMMessageCellView(view, oss, imContext, delegate, userDelegate, uiSetting) {

    /**
     * This is the message from the last full bind; it is null until then, and setSendTime does
     * nothing useful before it is set.
     */
    private var messageVo: IMMessageVo? = null

    /**
     * Outgoing messages show the status view with the given status; incoming ones hide it.
     */
    private fun setMessageStatus(status: Int, single: Boolean, message: IMMessageVo) {
        if (message.isOutMessage) {
            itemView.findViewById<IMMessageSendingView>(R.id.messageStatusImg)?.visible()
            itemView.findViewById<IMMessageSendingView>(R.id.messageStatusImg)?.showMessageStatus(status, single)
        }
        else itemView.findViewById<IMMessageSendingView>(R.id.messageStatusImg)?.gone()
    }

    /**
     * The new time is written into createTime first. Outgoing messages then display createTime and
     * incoming ones display sendTime, so for incoming messages the argument does not change the
     * text; a missing value falls back to 0.
     */
    private fun setSendTime(l: Long) {
        messageVo?.createTime = l

        val time =
            if (messageVo?.isOutMessage == true) messageVo?.createTime ?: 0L else messageVo?.sendTime
                ?: 0L

        val sendTimeStr = IMChatTime.getChatTimeSpanString(time, messageVo?.displayTime)
        itemView.findViewById<TextView>(R.id.messageTimeTv)?.text = sendTimeStr
    }

    /**
     * This adds the theme's location-map background colour to the base mask animation.
     */
    override fun itemViewMaskAnimated() {
        super.itemViewMaskAnimated()
        itemViewMaskAnimateBackground(IMThemeUtils.instance1.colorModel.chatReplyLocationMapBg)
    }

    override fun onBind(message: IMMessageVo, position: Int) {
        super.onBind(message, position)
        messageVo = message
        messageContainerView?.setOnLongClickListener { v ->
            onItemViewClick(v, adapterPosition, getItem(layoutPosition), true)
            return@setOnLongClickListener true
        }
        itemView.findViewById<IMMessageLocationItemView>(R.id.messageLocationContent)!!
            .backgroundTintList = ColorStateList.valueOf(0xffffffff.toInt())

        messageContainerView?.setMessageBackgroundColor(Color.TRANSPARENT)

        message.imLocationMessageContent?.let {
            itemView.findViewById<IMMessageLocationItemView>(R.id.messageLocationContent)!!
                .bindData(it, message.isOutMessage, imContext, uiSetting)
        }

        // A fresh listener is attached on every bind, so the debounce state resets when the holder
        // is rebound.
        messageContainerView?.setOnClickListener(object : View.OnClickListener {

            private var lastClickTime: Long = 0
            private val debounceTime: Long = 400 // 毫秒

            override fun onClick(v: View) {
                if (debounceTime == 0L) {
                    onItemViewClick(v, layoutPosition, getItem(layoutPosition), false)
                    return
                }
                // lastClickTime is updated even on suppressed taps. With clicks at 1000, 1300,
                // 1600 and 2100 ms, only 1000 and 2100 fire, because each gap up to 1600 is 300
                // ms, which is at or below 400.
                if (SystemClock.elapsedRealtime() - lastClickTime > debounceTime) {
                    onItemViewClick(v, layoutPosition, getItem(layoutPosition), false)
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })

        setSendTime(message.createTime)
        setMessageStatus(message.status, ChatId.isSingle(message.onlyTwo), message)
    }

    override fun onBind(imMessage: IMMessageVo, position: Int, payloads: MutableList<Any>) {
        super.onBind(imMessage, position, payloads)
        // Only the first payload is read, and it must be a Bundle; an empty list means the full
        // bind above is all that happens.
        if (payloads.isEmpty()) {
            return
        }
        if (imMessage.mid != messageVo?.mid) {
            return
        }
        val info = payloads[0]
        if (info !is Bundle) {
            return
        }
        val update: Bundle = info
        // Only the keys "MessageStatus" and "SendTime" are handled; other keys are ignored, and a
        // missing value reads as 0.
        for (s in update.keySet()) {
            if (s == "MessageStatus") {
                val status = update.getInt("MessageStatus", 0)
                setMessageStatus(status, ChatId.isSingle(imMessage.onlyTwo), imMessage)
                updateMessageStatus(status)
            } else if (s == "SendTime") {
                val time = update.getLong("SendTime", 0)
                setSendTime(time)
            }
        }
    }
}
