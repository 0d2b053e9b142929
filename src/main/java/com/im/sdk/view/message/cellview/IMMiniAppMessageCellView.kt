/*
 * Binds a mini-app message row in the chat list. A full bind fills the name, description, logo and
 * cover from the message's miniAppMessage, sets the side padding by direction, and attaches click
 * and long-click listeners. A payload bind updates only the status and time. The message from the
 * last full bind is kept in messageVo, so that setSendTime and the payload path can read and
 * update it. Payloads whose mid differs from that message are ignored, and the sending indicator
 * appears only for outgoing messages.
 */
package com.im.sdk.view.message.cellview

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import com.im.common.oss.OSS
import com.im.sdk.IMSdk
import com.im.sdk.R
import com.im.sdk.id.ChatId
import com.im.sdk.view.ChatView
import com.im.sdk.view.ext.getColor
import com.im.sdk.view.ext.gone
import com.im.sdk.view.ext.visible
import com.im.sdk.view.message.widget.IMAppletMessageImageView
import com.im.sdk.view.message.widget.IMAppletMessageLogoView
import com.im.sdk.view.message.widget.IMMessageSendingView
import com.im.sdk.view.time.IMChatTime
import com.im.sdk.view.vo.IMMessageVo

class IMMiniAppMessageCellView(
    view: View, oss: OSS,
    imContext: IMSdk.IMSDKContext,
    userDelegate: IMSdk.IMDelegate? = null,
    delegate: ChatView.ChatDelegate? = null
) :
    IMMessageCellView(view, oss, imContext, delegate, userDelegate) {

    /**
     * Applied on the right of outgoing message containers and on the left of incoming ones.
     */
    private var mPadding = 0

    /**
     * Message from the last full onBind; payload binds compare their mid against it, and
     * setSendTime writes into it.
     */
    private var messageVo: IMMessageVo? = null

    override fun onBind(message: IMMessageVo, position: Int) {
        super.onBind(message, position)
        this.messageVo = message

        // setPadding takes left, top, right and bottom, so outgoing rows get the padding on the
        // right and incoming rows get it on the left.
        if (message.isOutMessage) {
            messageContainerView?.setPadding(0, 0, mPadding, 0)
        } else {
            messageContainerView?.setPadding(mPadding, 0, 0, 0)
        }

        messageContainerView?.showBottom(false)
        messageContainerView?.setMessageBackgroundColor(getColor(R.color.text_in_message_back_color))

        itemView.findViewById<TextView>(R.id.tvAppletsName)?.let {
            it.text = message.miniAppMessage?.name
        }
        itemView.findViewById<TextView>(R.id.tvAppletsDesc)?.let {
            it.text = message.miniAppMessage?.description
        }
        itemView.findViewById<IMAppletMessageLogoView?>(R.id.ivAppletsLogo)?.let {
            val iamge = message.miniAppMessage?.logo
            // A message without a mid is passed as an empty string.
            it.bindAppletLogo(iamge, message.mid ?: "", uiSetting)
        }
        itemView.findViewById<IMAppletMessageImageView?>(R.id.ivAppletsCover)?.bindAppletImage(
            message.miniAppMessage?.icon, message.mid ?: "", uiSetting
        )

        // clicks within debounceTime ms of the previous one are ignored
        val debounceTime = 400L
        // A new listener with its own lastClickTime is attached on every bind. lastClickTime is
        // reset on every click, even an ignored one, so taps every 300 ms are all dropped after
        // the first. A tap 500 ms after the previous one goes through.
        messageContainerView?.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(v: View) {
                if (debounceTime == 0L) {
                    val item = currentAdapter.getItem(adapterPosition) as IMMessageVo
                    onItemViewClick(v, layoutPosition, item, false)
                } else {
                    if (SystemClock.elapsedRealtime() - lastClickTime > debounceTime) {
                        // The item is read from the adapter when the click happens, not captured
                        // at bind time, so it matches the row's current position.
                        val item = currentAdapter.getItem(adapterPosition) as IMMessageVo
                        onItemViewClick(v, layoutPosition, item, false)
                    }
                    lastClickTime = SystemClock.elapsedRealtime()
                }
            }
        })

        // Long clicks are not debounced; returning true consumes the event so no ordinary click
        // follows it.
        messageContainerView?.setOnLongClickListener {
            val message = currentAdapter.getItem(adapterPosition) as IMMessageVo
            onItemViewClick(it, adapterPosition, message, true)
            true
        }
        setSendTime(message.createTime)
        setMessageStatus(message.status, ChatId.isSingle(message.onlyTwo), message)
    }

    override fun onBind(imMessage: IMMessageVo, position: Int, payloads: MutableList<Any>) {
        super.onBind(imMessage, position, payloads)
        // Only the first payload is read; an empty list leaves the row as the super call left it.
        if (payloads.isEmpty()) return

        val message = payloads[0]

        // Drops payloads for a holder whose last full bind was for a different message.
        if (imMessage.mid != this.messageVo?.mid) return
        if (message is Bundle) {
            val bundle: Bundle = message
            for (key in bundle.keySet()) {
                if ("MessageStatus" == key) {
                    // Status is 0 if the key holds no int; it is shown by setMessageStatus and
                    // also passed to the base class.
                    val status = bundle.getInt("MessageStatus", 0)
                    val isSingle = ChatId.isSingle(imMessage.onlyTwo)
                    setMessageStatus(status, isSingle, imMessage)
                    super.updateMessageStatus(status)
                }
                if ("SendTime" == key) {
                    // setSendTime stores this value in messageVo.createTime before choosing which
                    // time to show.
                    setSendTime(bundle.getLong("SendTime", 0L))
                }
            }
        }
    }

    /**
     * The indicator is looked up by id on each call, and the safe calls skip it when the layout
     * has no such view.
     */
    private fun setMessageStatus(status: Int, isSingle: Boolean, imMessage: IMMessageVo) {
        if (imMessage.isOutMessage) {
            itemView.findViewById<IMMessageSendingView?>(R.id.messageStatusImg)?.visible()
            itemView.findViewById<IMMessageSendingView?>(R.id.messageStatusImg)
                ?.showMessageStatus(status, isSingle)
        } else {
            itemView.findViewById<IMMessageSendingView?>(R.id.messageStatusImg)?.gone()
        }
    }

    /**
     * Writes sendTime into messageVo.createTime, then shows createTime for outgoing messages and
     * sendTime for incoming ones. For an incoming row the passed value is stored but not
     * displayed, and with a null messageVo the time is 0.
     */
    private fun setSendTime(sendTime: Long) {
        messageVo?.createTime = sendTime
        val time: Long = if (messageVo?.isOutMessage == true) {
            messageVo?.createTime ?: 0
        } else {
            messageVo?.sendTime ?: 0
        }
        val chatTime: String = IMChatTime.getChatTimeSpanString(time, messageVo?.displayTime)
        itemView.findViewById<TextView?>(R.id.messageTimeTv)?.text = chatTime
    }

    override fun itemViewMaskAnimated() {
        super.itemViewMaskAnimated()
    }
}
