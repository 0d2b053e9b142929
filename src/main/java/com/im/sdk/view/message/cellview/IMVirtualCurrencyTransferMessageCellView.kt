/*
 * Shows a virtual currency transfer message in the chat list. The full onBind stores the message
 * in messageVo, styles the bubble, writes the amount and coin name, sets the time and send status,
 * and installs a debounced click. The payload onBind later updates only the status or the time.
 * The payload path compares against messageVo and setSendTime reads it, so a full bind must come
 * before any payload for the cell.
 */
package com.im.sdk.view.message.cellview

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.im.common.oss.OSS
import com.im.sdk.IMSdk
import com.im.sdk.R
import com.im.sdk.config.IMUiSetting
import com.im.sdk.id.ChatId
import com.im.sdk.view.ChatView
import com.im.sdk.view.ext.getColor
import com.im.sdk.view.ext.gone
import com.im.sdk.view.ext.visible
import com.im.sdk.view.message.widget.IMMessageSendingView
import com.im.sdk.view.theme.DrawableUtils
import com.im.sdk.view.theme.IMThemeUtils
import com.im.sdk.view.time.IMChatTime
import com.im.sdk.view.util.IMCoin
import com.im.sdk.view.vo.IMMessageVo

class IMVirtualCurrencyTransferMessageCellView(
    view: View,
    oss: OSS?,
    imContext: IMSdk.IMSDKContext,
    userDelegate: IMSdk.IMDelegate? = null,
    delegate: ChatView.ChatDelegate? = null,
    uiSetting: IMUiSetting = IMUiSetting()
) : IMMessageCellView(view, oss, imContext, delegate, userDelegate, uiSetting) {
    /**
     * Holds the last message given to the full onBind; it is null until then.
     */
    private var messageVo: IMMessageVo? = null
    private val transferColor: Int = ContextCompat.getColor(view.context, R.color.transparent)

    override fun onBind(message: IMMessageVo, layoutPosition: Int) {
        super.onBind(message, layoutPosition)
        this.messageVo = message
        messageContainerView?.showBottom(true)
        itemView.findViewById<View>(R.id.descView)?.visible()
        messageContainerView?.setMessageBackgroundColor(
            getColor(R.color.white),
            false
        )
        val bgLayerDrawable = DrawableUtils.bgMediaMessageOutLine(
            IMThemeUtils.instance.colorModel.chatDetailMediaInnerBorderColor,
            IMThemeUtils.instance.colorModel.chatDetailMediaOuterBorderColor
        )
        itemView.findViewById<View>(R.id.messageTransferView)?.background = bgLayerDrawable
        // Without transfer content, the amount and description keep whatever text they already
        // had.
        if (null != message.virtualCurrencyTransferMessageContent) {
            // A missing amount or decimal count is treated as 0 before the value is formatted and
            // followed by the coin name.
            itemView.findViewById<TextView>(R.id.tvVirtualCurrencyTransferAmount)!!.text =
                "${IMCoin.valueOf(
                    message.virtualCurrencyTransferMessageContent?.amount
                        ?: 0L,
                    message.virtualCurrencyTransferMessageContent?.coinDecimal
                        ?: 0
                ).toPlainString()} ${message.virtualCurrencyTransferMessageContent?.coinName}"
            itemView.findViewById<TextView>(R.id.descView)!!.text =
                context.getString(R.string.string_wallet_transfer)
        }
        setSendTime(message.createTime)
        setMessageStatus(message.status, ChatId.isSingle(message.onlyTwo), message)
        // Debounced click: clicks within 400 ms of the previous one are ignored
        messageContainerView?.setOnClickListener(
            object : View.OnClickListener {
                private var lastClickTime: Long = 0
                override fun onClick(v: View) {
                    val position = this@IMVirtualCurrencyTransferMessageCellView.layoutPosition
                    // A negative layout position has no item to look up, so the click is dropped.
                    if (position >= 0 && SystemClock.elapsedRealtime() - lastClickTime > 400L) {
                        onItemViewClick(v, position, getItem(position), false)
                    }
                    // This is set on every click, so in a run of taps each less than 400 ms apart,
                    // only the first one fires.
                    lastClickTime = SystemClock.elapsedRealtime()
                }
            }
        )
    }

    /**
     * The status icon shows only for outgoing messages; iAmSendMessage receives whether the chat
     * is one-to-one.
     */
    private fun setMessageStatus(status: Int, iAmSendMessage: Boolean, message: IMMessageVo) {
        if (message.isOutMessage) {
            itemView.findViewById<IMMessageSendingView>(R.id.messageStatusImg)
                ?.visible()
            itemView.findViewById<IMMessageSendingView>(R.id.messageStatusImg)
                ?.showMessageStatus(status, iAmSendMessage)
        } else {
            itemView.findViewById<IMMessageSendingView>(R.id.messageStatusImg)?.gone()
        }
    }

    /**
     * Partial rebind: applies a change Bundle to the cell without redoing the full layout.
     */
    override fun onBind(imMessage: IMMessageVo, layoutPosition: Int, payloads: MutableList<Any>) {
        super.onBind(imMessage, layoutPosition, payloads)
        if (payloads.isEmpty()) {
            return
        }
        // A payload for a message other than the one last fully bound is ignored.
        if (imMessage.mid != messageVo?.mid) {
            return
        }
        // Only the first payload is read, and only if it is a Bundle.
        val change = payloads[0]
        if (change !is Bundle) {
            return
        }
        // The recognized keys are "MessageStatus" and "SendTime"; a missing value reads as 0, and
        // other keys are skipped.
        for (key in change.keySet()) {
            if (key == "MessageStatus") {
                val status = change.getInt("MessageStatus", 0)
                setMessageStatus(status, ChatId.isSingle(imMessage.onlyTwo), imMessage)
                updateMessageStatus(status)
            } else if (key == "SendTime") {
                val sendTime = change.getLong("SendTime", 0)
                setSendTime(sendTime)
            }
        }
    }

    /**
     * Saves the time into messageVo.createTime, then formats the label: outgoing messages show
     * createTime and incoming ones show sendTime, with 0 when either is absent.
     */
    private fun setSendTime(time: Long) {
        messageVo?.createTime = time
        val sendTimeTxt =
            IMChatTime.getChatTimeSpanString(
                if (messageVo?.isOutMessage == true) messageVo?.createTime ?: 0
                else messageVo?.sendTime ?: 0,
                messageVo?.displayTime
            )
        itemView.findViewById<TextView>(R.id.messageTimeTv)?.text = sendTimeTxt
    }
}
