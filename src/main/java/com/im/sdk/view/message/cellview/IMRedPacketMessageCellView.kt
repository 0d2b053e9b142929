/*
 * Renders one red-packet message in the chat list. A full bind styles the container, passes the
 * content to the red-packet view and shows the send time and delivery status. It also attaches a
 * debounced click and shows or hides an overlay based on the message's delete status. A partial
 * bind with a Bundle payload updates the delete status, status or time in place. It applies only
 * when the payload's message has the same mid as the message cached by the last full bind.
 */
package com.im.sdk.view.message.cellview

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.TextView

import com.im.common.oss.OSS
import com.im.sdk.IMSdk
import com.im.sdk.R
import com.im.sdk.config.IMUiSetting
import com.im.sdk.id.ChatId
import com.im.sdk.logic.manager.IMTemplateManager
import com.im.sdk.view.ChatView
import com.im.sdk.view.ext.getColor
import com.im.sdk.view.ext.getDimension
import com.im.sdk.view.ext.gone
import com.im.sdk.view.ext.visible
import com.im.sdk.view.message.widget.IMMessageSendingView
import com.im.sdk.view.message.widget.IMRedPacketMessageView
import com.im.sdk.view.time.IMChatTime
import com.im.sdk.view.vo.IMMessageVo

import androidx.core.content.ContextCompat

/**
 * 红包消息
 */
class IMRedPacketMessageCellView(
    view: View,
    oss: OSS?,
    imContext: IMSdk.IMSDKContext,
    userDelegate: IMSdk.IMDelegate? = null,
    delegate: ChatView.ChatDelegate? = null,
    uiSetting: IMUiSetting = IMUiSetting(),
) :
    IMMessageCellView(view, oss, imContext, delegate, userDelegate, uiSetting) {
    /**
     * Cached by the full bind. The payload bind compares mids against it, and setSendTime reads
     * and writes it, so it must be set before setSendTime runs.
     */
    private var messageVo: IMMessageVo? = null

    private val packetColor = ContextCompat.getColor(view.context, R.color.transparent)
    private val packetColorOpened = ContextCompat.getColor(view.context, R.color.color_FF5F5F)
    private val packetColorOpenedAlpha = ContextCompat.getColor(view.context, R.color.color_FF5F5F_80)

    override fun onBind(message: IMMessageVo, position: Int) {
        super.onBind(message, position)
        messageVo = message
        messageContainerView?.showBottom(false)
        messageContainerView?.setMessageBackgroundColor(getColor(R.color.white), false)
        messageContainerView?.setPadding(
            getDimension(R.dimen.dp_0_5),
            getDimension(R.dimen.dp_0_5),
            getDimension(R.dimen.dp_0_5),
            getDimension(R.dimen.dp_0_5),
        )
        itemView.findViewById<IMRedPacketMessageView>(R.id.viewRedPacketMessage)
            ?.bind(message.imRedPacketMessageContent, message.chatId)
        setSendTime(message.createTime)
        setMessageStatus(message.status, ChatId.isSingle(message.onlyTwo), message)

        // 绑定点击事件
        val content = message.imRedPacketMessageContent
        if (content != null) {
            // A new listener with its own lastClickTime is created on each full bind. Only a click
            // more than 400 ms after the previous click is forwarded.
            messageContainerView?.setOnClickListener(object : View.OnClickListener {
                private val debounceTime = 400L
                private var lastClickTime = 0L
                override fun onClick(v: View) {
                    if (debounceTime == 0L) {
                        // The position is read when the click happens, not when the cell was
                        // bound, so the click still reports the right item after the list shifts.
                        val position = layoutPosition
                        onItemViewClick(v, position, getItem(position), false)
                        return
                    }
                    if (SystemClock.elapsedRealtime() - lastClickTime > debounceTime) {
                        val position = layoutPosition
                        onItemViewClick(v, position, getItem(position), false)
                    }
                    // The timestamp is updated even when a click is ignored, so steady tapping
                    // keeps suppressing clicks. With taps at 1000, 1300 and 1600 ms, only the
                    // first fires, because each later gap is 300 ms.
                    lastClickTime = SystemClock.elapsedRealtime()
                }
            })
        }
        this.showButtonStatus(message)
    }

    override fun onBind(imMessage: IMMessageVo, position: Int, payloads: MutableList<Any>) {
        super.onBind(imMessage, position, payloads)
        // The payload is ignored unless its first element is a Bundle and the message is the one
        // this holder last fully bound.
        if (payloads.isEmpty() || imMessage.mid != messageVo?.mid || payloads[0] !is Bundle) {
            return;
        }
        val bundle = payloads[0] as Bundle
        // Every key in the bundle is handled, so one payload can update the delete status, status
        // and time together.
        for (key in bundle.keySet()) when (key) {
            "MessageDelStatus" -> {
                // The new value is written onto the message itself, because showButtonStatus reads
                // deleteStatus from it.
                imMessage.deleteStatus = bundle.getInt("MessageDelStatus", 0)
                this.showButtonStatus(imMessage)
            }

            "MessageStatus" -> {
                val status = bundle.getInt("MessageStatus", 0)
                setMessageStatus(status, ChatId.isSingle(imMessage.onlyTwo), imMessage)
                updateMessageStatus(status)
            }

            "SendTime" -> {
                val updateTime = bundle.getLong("SendTime", 0)
                setSendTime(updateTime)
            }
        }
    }

    /**
     * 设置消息发送状态
     */
    private fun setMessageStatus(status: Int, isSingle: Boolean, message: IMMessageVo) {
        // Only outgoing messages show the sending-status indicator. For incoming messages the
        // indicator is hidden, so a recycled view does not keep a stale one.
        if (message.isOutMessage) {
            itemView.findViewById<IMMessageSendingView>(R.id.messageStatusImg)?.let {
                it.visible()
            }
            itemView.findViewById<IMMessageSendingView>(R.id.messageStatusImg)
                ?.showMessageStatus(status, isSingle)
        } else {
            itemView.findViewById<IMMessageSendingView>(R.id.messageStatusImg)?.let {
                it.gone()
            }
        }
    }

    /**
     * 获取时间文案
     */
    private fun setSendTime(time: Long) {
        // The incoming time always overwrites the cached createTime. Outgoing messages display
        // that value, while incoming messages display the cached sendTime, so for them the
        // argument is only stored.
        messageVo?.createTime = time
        val timestamp = if (messageVo != null && messageVo!!.isOutMessage) {
            //自己发送的消息时间展示，使用createTime
            messageVo?.createTime ?: 0L
        } else {
            messageVo?.sendTime ?: 0L
        }
        val chatTimeSpanString =
            IMChatTime.getChatTimeSpanString(
                timestamp,
                messageVo?.displayTime
            )
        itemView.findViewById<TextView>(R.id.messageTimeTv)?.text = chatTimeSpanString
    }

    /**
     * 处理按钮可用状态
     * @param message 消息
     */
    private fun showButtonStatus(message: IMMessageVo) {
        // 是否显示按钮
        val showButton = IMTemplateManager.getInstance1().isButtonEnable(message.deleteStatus)[0] as Boolean

        // showButton comes from the first element of the template manager's result, cast to
        // Boolean. If the cell layout has no viewPlane, the method returns without changing
        // anything.
        val viewPlane = itemView.findViewById<View?>(R.id.viewPlane)
            ?: return
        // The viewPlane overlay is hidden when buttons are enabled and shown when they are not.
        if (showButton) {
            viewPlane.visibility = View.GONE
        } else {
            viewPlane.visibility = View.VISIBLE
        }
    }
}
