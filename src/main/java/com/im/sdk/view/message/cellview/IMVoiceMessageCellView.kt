/*
 * Binds one voice-message row in a chat list. A full bind sets up the voice item view, the bubble
 * colours, the click, long-click and seek-bar listeners, the send time and the send status. A
 * partial bind with payloads updates only playback progress, play state, status or time. The full
 * onBind stores the bound message in messageVo, which the partial bind checks by mid and
 * setSendTime reads, so it must run before either of them. Every click, long click and seek event
 * is matched to its list item by position and handed to onItemViewClick or to
 * voiceSeekTotouchDelegate.
 */
package com.im.sdk.view.message.cellview

import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.im.common.oss.OSS
import com.im.sdk.IMSdk
import com.im.sdk.R
import com.im.sdk.config.IMUiSetting
import com.im.sdk.id.ChatId
import com.im.sdk.view.ChatView
import com.im.sdk.view.ext.gone
import com.im.sdk.view.ext.visible
import com.im.sdk.view.message.widget.IMMessageSendingView
import com.im.sdk.view.message.widget.IMMessageVoiceItemView
import com.im.sdk.view.message.widget.IMVoiceTouchSeekBar
import com.im.sdk.view.theme.IMThemeUtils
import com.im.sdk.view.time.IMChatTime
import com.im.sdk.view.vo.IMMessageVo

internal class IMVoiceMessageCellView(
    view: View,
    imContext: IMSdk.IMSDKContext,
    val oss: OSS?,
    userDelegate: IMSdk.IMDelegate? = null,
    var voiceSeekTotouchDelegate: ChatView.VoiceSeekTotouchDelegate? = null,
    delegate: ChatView.ChatDelegate? = null,
    uiSetting: IMUiSetting = IMUiSetting()
) : IMMessageCellView(view, oss, imContext, delegate, userDelegate, uiSetting) {

    /**
     * Holds the message from the last full onBind and stays null until then; while it is null,
     * setSendTime shows a time of 0.
     */
    private var messageVo: IMMessageVo? = null

    /**
     * This long-click listener is set once per holder, not on each bind. It looks up the item at
     * adapterPosition when the long click happens, passes true as the long-click flag, and returns
     * true to consume the event.
     */
    init {
        itemView.findViewById<IMMessageVoiceItemView>(R.id.messageVoiceContentTv)?.let {
            it.setOnLongClickListener { v ->
                val adapter = currentAdapter
                val item = adapter.getItem<IMMessageVo>(adapterPosition)
                onItemViewClick(v, adapterPosition, item, true)
                true
            }
        }
    }

    private val mOutMessageBgColor: Int = ContextCompat.getColor(context, R.color.text_out_message_back_color)
    private val mInMessageBgColor: Int = ContextCompat.getColor(context, R.color.text_in_message_back_color)

    override fun onBind(message: IMMessageVo, position: Int) {
        super.onBind(message, position)
        Log.d("TAG", "voice=====> onBind1111111111111 ==  ${message.voiceProgress}  $position   ${message.isPlayVoice}")
        // This must be stored before setSendTime runs at the end of this method, because
        // setSendTime reads it.
        messageVo = message
        itemView.findViewById<IMMessageVoiceItemView>(R.id.messageVoiceContentTv)?.bindData(
            message,
            oss, imContext
        )
        // Bubble fill and frame colours come from the current theme model on every bind, so a
        // theme change shows once the row is rebound.
        if (message.isOutMessage) {
            messageContainerView?.setMessageBackgroundColor(
                IMThemeUtils.getInstance1()
                    .colorModel
                    .chatDetailMeTextBgColor, false,
                IMThemeUtils.getInstance1()
                    .colorModel
                    .chatDetailMeTextFrameColor
            )
        } else {
            messageContainerView?.setMessageBackgroundColor(
                IMThemeUtils.getInstance1()
                    .colorModel
                    .chatDetailReceiveTextBgColor, false,
                IMThemeUtils.getInstance1()
                    .colorModel
                    .chatDetailReceiveTextFrameColor
            )
        }
        // Clicks arriving within debounceTime ms of the previous click are ignored
        itemView.findViewById<AppCompatImageView>(R.id.messageVoiceIconImg)?.setOnClickListener(object : View.OnClickListener {
            private val debounceTime = 400L
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                if (debounceTime == 0L) {
                    val item = getItem(layoutPosition)
                    onItemViewClick(v, layoutPosition, item, false)
                    return
                }
                // lastClickTime is updated on every tap, even ignored ones, so sustained rapid
                // tapping stays suppressed. With a 400 ms window, taps at t, t+300 and t+600 fire
                // only the first, because each gap is 300 ms.
                if (SystemClock.elapsedRealtime() - lastClickTime > debounceTime) {
                    val item = getItem(layoutPosition)
                    onItemViewClick(v, layoutPosition, item, false)
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })

        itemView.findViewById<View>(R.id.messageVoiceTimeTv)?.setOnClickListener(object : View.OnClickListener {
            private val debounceTime = 400L
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                if (debounceTime == 0L) {
                    val item = getItem(layoutPosition)
                    onItemViewClick(v, layoutPosition, item, false)
                    return
                }
                if (SystemClock.elapsedRealtime() - lastClickTime > debounceTime) {
                    val item = getItem(layoutPosition)
                    onItemViewClick(v, layoutPosition, item, false)
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
        // Each bind sets fresh listeners on the same views, replacing those from the previous
        // bind. Events look up the item at layoutPosition when they fire, so the row always
        // reports the message it currently shows. Seek events are dropped when
        // voiceSeekTotouchDelegate is null.
        itemView.findViewById<IMVoiceTouchSeekBar>(R.id.seekBar)!!.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                val item = getItem(layoutPosition)
                voiceSeekTotouchDelegate?.onProgressChanged(seekBar, progress, fromUser, item, layoutPosition)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                val item = getItem(layoutPosition)
                // The seek bar argument may be null here; in that case the progress passed on is
                // 0.
                voiceSeekTotouchDelegate?.onStartTrackingTouch(seekBar, item, seekBar?.progress?:0, layoutPosition)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                val item = getItem(layoutPosition)
                voiceSeekTotouchDelegate?.onStopTrackingTouch(seekBar, item, seekBar.progress, layoutPosition)
            }

        })
        // A long press on the seek bar is reported against messageContainerView with the
        // long-click flag, the same way as a long press on the voice content.
        itemView.findViewById<IMVoiceTouchSeekBar>(R.id.seekBar)!!.setLongClickListener {
            val adapter = currentAdapter
            val item = adapter.getItem<IMMessageVo>(adapterPosition)
            onItemViewClick(messageContainerView, adapterPosition, item, true)
        }
        itemView.findViewById<IMVoiceTouchSeekBar>(R.id.seekBar)!!.setClickListener {
            val item = getItem(layoutPosition)
            onItemViewClick(itemView.findViewById<View>(R.id.seekBar), layoutPosition, item, false)
        }
        setSendTime(message.createTime);

        // The status indicator is shown only for outgoing messages; see setMessageStatus.
        setMessageStatus(message.status, ChatId.isSingle(message.onlyTwo), message);

    }

    /**
     * Partial bind that reads only the first payload and does nothing if there are none. A "play"
     * String sets the seek bar to voiceProgress, then starts or stops the voice view depending on
     * isPlayVoice. A Bundle may carry the keys "MessageStatus" (Int) and "SendTime" (Long); any
     * other key is ignored.
     */
    override fun onBind(messageVo: IMMessageVo, i: Int, payloads: MutableList<Any>) {
        if(payloads.isEmpty()) return
        val mid = messageVo.mid
        // Skips the update when this holder has been rebound to another message since its full
        // bind, so a late notification cannot overwrite a different row's progress or status.
        if(mid != this.messageVo?.mid) return

        if ("play" == payloads[0]) {
            Log.d("TAG", "voice=====> onBind ==  ${messageVo.voiceProgress}  $i   ${messageVo.isPlayVoice}")

            itemView.findViewById<IMVoiceTouchSeekBar>(R.id.seekBar)!!.progress = messageVo.voiceProgress
            if (messageVo.isPlayVoice) {
                itemView.findViewById<IMMessageVoiceItemView>(R.id.messageVoiceContentTv)!!.play(messageVo.isOutMessage)
            } else {
                itemView.findViewById<IMMessageVoiceItemView>(R.id.messageVoiceContentTv)!!.stopPlay(messageVo.isOutMessage)
            }
        }
        // A "play" payload is a String, so after the playback update this check ends the method.
        if (payloads[0] !is Bundle) return
        val bundle = payloads[0] as Bundle
        for (key in bundle.keySet()) {
            when (key) {
                "MessageStatus" -> {
                    // A missing status value defaults to 0.
                    val status: Int = bundle.getInt(key, 0)
                    setMessageStatus(status, ChatId.isSingle(messageVo.onlyTwo), messageVo)
                    updateMessageStatus(status)
                }
                "SendTime" -> setSendTime(bundle.getLong(key, 0));
                else -> {}
            }
        }
    }

    /**
     * Outgoing messages show the status indicator with the given status; incoming ones hide it
     * with gone(), so it takes no space in the layout.
     */
    private fun setMessageStatus(status: Int, isSingle: Boolean, vo: IMMessageVo) {
        if (vo.isOutMessage) {
            itemView.findViewById<IMMessageSendingView>(R.id.messageStatusImg)?.visible()
            itemView.findViewById<IMMessageSendingView>(R.id.messageStatusImg)
                ?.showMessageStatus(
                    status, isSingle
                )
        } else {
            itemView.findViewById<IMMessageSendingView>(R.id.messageStatusImg)?.gone()
        }
    }

    private fun setSendTime(time: Long) {
        messageVo?.createTime = time
        // Outgoing messages display createTime, which was just set from the argument; incoming
        // ones display sendTime instead. Either falls back to 0 when messageVo is null.
        val showTime = if (messageVo?.isOutMessage == true) {messageVo?.createTime?:0L} else {messageVo?.sendTime?:0L}
        val sendTime = IMChatTime.getChatTimeSpanString(showTime, messageVo?.displayTime)
        itemView.findViewById<TextView>(R.id.messageTimeTv)?.text = sendTime
        // The time text colour follows the same outgoing/incoming split as the bubble colours in
        // onBind.
        if (messageVo?.isOutMessage == true) {
            itemView.findViewById<TextView>(R.id.messageTimeTv)?.setTextColor(
                IMThemeUtils.getInstance1().colorModel.chatDetailMeTimeColor
            )
        } else {
            itemView.findViewById<TextView>(R.id.messageTimeTv)?.setTextColor(
                IMThemeUtils.getInstance1().colorModel.chatDetailReceiveTimeColor
            )
        }
    }
}
