/*
 * Binds a card chat message (icon, styled text, up to three buttons, send time and delivery
 * status) into one list row, colouring it from the theme's colour model. The full onBind draws
 * every part and remembers the message in messageVo. The payload onBind then redraws only the
 * parts named in a Bundle, and only while the row still holds that same message id. Button
 * enablement comes from IMTemplateManager and depends on the message's deleteStatus. Button
 * colours come from the card's colour strings, falling back to theme colours. Card taps go to
 * onItemViewClick; button taps go to the delegate.
 */
package com.im.sdk.view.message.cellview

import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.GsonUtils
import com.im.common.oss.OSS
import com.im.common.oss.filemanager.FileCacheServerImpl
import com.im.sdk.IMSdk
import com.im.sdk.R
import com.im.sdk.config.IMUiSetting
import com.im.sdk.id.ChatId
import com.im.sdk.logic.manager.IMTemplateManager
import com.im.sdk.view.ChatView
import com.im.sdk.view.ext.gone
import com.im.sdk.view.ext.visible
import com.im.sdk.view.image.IMImageView
import com.im.sdk.view.message.widget.IMMessageSendingView
import com.im.sdk.view.theme.IMThemeUtils
import com.im.sdk.view.time.IMChatTime
import com.im.sdk.view.vo.IMMessageVo

class IMCardMessageCellView constructor(
    view: View,
    oss: OSS?,
    imContext: IMSdk.IMSDKContext,
    userDelegate: IMSdk.IMDelegate? = null,
    delegate: ChatView.ChatDelegate? = null,
    uiSetting: IMUiSetting = IMUiSetting(),
    onUpdateCardMessageContentDelegate: ChatView.OnUpdateCardMessageContentDelegate? = null
) : IMMessageCellView(view, oss, imContext, delegate, userDelegate, uiSetting, onUpdateCardMessageContentDelegate) {
    /**
     * Cache directory prefix; the icon URL is this string followed directly by the icon's
     * remoteObjectId.
     */
    val dir: String = FileCacheServerImpl.INSTANCE.getFileCacheDirectory()
    /**
     * Each view lookup may be null when the inflated layout lacks that id, so every use below is
     * null-safe.
     */
    private val layoutCard: View? = itemView.findViewById(R.id.layoutContent)
    private val tvMessageTime: AppCompatTextView? = itemView.findViewById(R.id.messageTimeTv)
    private val messageSendingView: IMMessageSendingView? = itemView.findViewById(R.id.messageStatusImg)
    private val ivCard: IMImageView? = itemView.findViewById(R.id.ivCard)
    private val tvCardContent: AppCompatTextView? = itemView.findViewById(R.id.tvCardContent)
    private val lineCard: View? = itemView.findViewById(R.id.lineCard)
    private val layoutButtons: LinearLayoutCompat? = itemView.findViewById(R.id.layoutButton)
    private val button1: AppCompatTextView? = itemView.findViewById(R.id.btn1)
    private val button2: AppCompatTextView? = itemView.findViewById(R.id.btn2)
    private val button3: AppCompatTextView? = itemView.findViewById(R.id.btn3)
    private val divider1: View? = itemView.findViewById(R.id.divider1)
    private val divider2: View? = itemView.findViewById(R.id.divider2)
    /**
     * Last message given to the full onBind. Button taps, setSendTime and updateCardMessageContent
     * read or write it, and the payload onBind compares its mid.
     */
    private var messageVo: IMMessageVo? = null

    init {
        // A button's tap goes to the delegate with the last bound message's id and that button's id, as the card v2 cell's do.
        listOf(button1, button2, button3).forEachIndexed { i, button ->
            button?.setOnClickListener {
                // Index i is 0, 1 or 2 and matches the position in the card's button list. A tap
                // before any bind, or on a slot past the list's end, sends an empty string for the
                // missing id.
                delegate?.onCardMessageClick(messageVo?.amid ?: "", messageVo?.cardMessage?.buttons?.getOrNull(i)?.buttonId ?: "")
            }
        }
    }
    /**
     * Only outgoing messages show a status indicator; incoming messages and a null message hide
     * it.
     */
    private fun setMessageStatus(status: Int, isOneAndOne: Boolean, messageVo: IMMessageVo?) {
        if (messageVo != null && messageVo.isOutMessage) {
            messageSendingView?.visible()
            messageSendingView?.showMessageStatus(status, isOneAndOne)
        } else {
            messageSendingView?.gone()
        }
    }

    private fun setSendTime(sendTime: Long) {
        // The argument is written into the stored message's createTime first. For an outgoing
        // message that value is what gets shown. For an incoming message the stored sendTime is
        // shown instead. With no bound message the time is 0.
        messageVo?.createTime = sendTime
        var time = if (messageVo?.isOutMessage == true) {
            messageVo?.createTime ?: 0L
        } else {
            messageVo?.sendTime ?: 0L
        }
        // The chosen timestamp is formatted together with the message's displayTime setting.
        val ret = IMChatTime.getChatTimeSpanString(time, messageVo?.displayTime)
        tvMessageTime?.text = ret
    }

    override fun onBind(message: IMMessageVo, position: Int) {
        super.onBind(message, position)
        //更新卡片消息内容
        val cardMessage = message?.cardMessage
        val text = cardMessage?.text?: ""

        // Gson serialises the plain text as a JSON string literal, so Hi becomes "Hi" with the
        // quotes, and missing text becomes a pair of empty quotes. The delegate receives it with
        // the message's amid.
        val s = GsonUtils.toJson(text)
        onUpdateCardMessageContentDelegate?.apply {
            onUpdateCardMessageContent(message.amid, s)
        }

        // Stored before setSendTime and setMessageStatus run below, since both read this field.
        this.messageVo = message
        // Both directions get zero padding and a transparent bubble, so only the card layout's own
        // background shows.
        if (message.isOutMessage) {
           messageContainerView?.setPadding(0, 0, 0, 0)
        } else {
            messageContainerView?.setPadding(0, 0, 0, 0)
        }
        messageContainerView?.setMessageBackgroundColor(Color.TRANSPARENT)

        // The card background is replaced only when the theme supplies a drawable; otherwise the
        // layout's background stays.
        var drawableCard = IMThemeUtils.getInstance().colorModel.chatDetailHorizontalCardBgColor
        drawableCard?.let {
            layoutCard?.background = it
        }
        val color = IMThemeUtils.getInstance().colorModel.chatDetailHorizontalCardLineColor
        divider1?.setBackgroundColor(color)
        divider2?.setBackgroundColor(color)
        lineCard?.setBackgroundColor(color)
        val timeColor = IMThemeUtils.getInstance().colorModel.chatDetailHorizontalCardTimeColor
        tvMessageTime?.setTextColor(timeColor)
        // A new listener is made on every bind, so its debounce state starts fresh for each bound
        // message.
        layoutCard?.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0
            private val debounceTime : Long = 400
            override fun onClick(v: View) {
                if (debounceTime == 0L) {
                    onItemViewClick(v, layoutPosition, getItem(layoutPosition), false)
                } else {
                    // A click fires only if more than 400 ms passed since the previous click. Taps
                    // at 1000, 1300 and 1600 ms fire once, because every tap, ignored or not,
                    // resets lastClickTime.
                    if (SystemClock.elapsedRealtime() - lastClickTime > debounceTime) {
                        // layoutPosition is read at click time, so the item looked up is the one
                        // the row shows now, not the one from bind time.
                        onItemViewClick(v, layoutPosition, getItem(layoutPosition), false)
                    }
                    lastClickTime = SystemClock.elapsedRealtime()
                }
            }
        })
        // Returning true consumes the long press, so no ordinary click follows it; the final
        // argument marks it as a long click.
        layoutCard?.setOnLongClickListener { v ->
            onItemViewClick(v, layoutPosition, getItem(layoutPosition), true)
            true
        }
        message?.let {
            val cardMessage = it.cardMessage
            val icon = cardMessage?.icon

            // Without an icon no image load is started.
            if (icon != null) {
                val url = dir + icon.remoteObjectId


                // originSize gets 0 for a missing width or height, while defaultStrategy receives
                // the raw nullable sizes.
                ivCard?.load(url)
                    ?.setResourcesId(it.mid ?: "")
                    ?.originSize(icon.width ?: 0, icon.height ?: 0)
                    ?.errorHolder(R.drawable.im_layer_placeholder_oval)
                    ?.defaultStrategy(icon.bucketId, icon.width, icon.height)
                    ?.showImage(mOSS, imContext)
            }

            // The card text is shown from the spannable already built on the message, not from
            // cardMessage.text.
            tvCardContent?.text = it.cardMessageSpannable


            showButtonStatus(it)
            // createTime is passed, so outgoing cards show their creation time.
            setSendTime(message.createTime)

            // onlyTwo decides whether the status indicator uses its one-to-one form.
            val isOneAndOne = ChatId.isSingle(message.onlyTwo)
            setMessageStatus(message.status, isOneAndOne, messageVo)
        }
    }

    /**
     * With no buttons, the separator line and the button row are hidden. Otherwise one, two, or
     * three slots are filled; a list of more than three shows only its first three.
     */
    private fun showButtonStatus(messageVo: IMMessageVo?) {
        if (messageVo == null) {
            return
        }
        val cardMessage = messageVo.cardMessage
        val buttons = cardMessage?.buttons
        if (buttons.isNullOrEmpty()) {
            lineCard?.gone()
            layoutButtons?.gone()
            return
        }
        lineCard?.visible()
        layoutButtons?.visible()
        // Enablement depends only on deleteStatus. The list is read by index, so it must have an
        // entry for each slot shown.
        val buttonEnable: List<Boolean> = IMTemplateManager.getInstance1()
            .isButtonEnable(messageVo.deleteStatus)
        // For example, two buttons show btn1, divider1 and btn2, and hide divider2 and btn3.
        // Hiding the unused slots matters because a recycled row may still show buttons from an
        // earlier card.
        when (buttons.size) {
            1 -> {
                button1?.visible()
                button1?.text = buttons[0].txt
                val enabled = buttonEnable[0]
                button1?.isEnabled = enabled
                // The card's colour string for the current state is chosen; it may be null.
                val color = if (enabled) {
                    buttons[0].enableColor
                } else {
                    buttons[0].disableColor
                }
                // setTextColor returns Unit, so the "!= null" test passes whenever button1 exists.
                // The theme colour is used only when the card gives no colour string, the string
                // is malformed or the view is missing.
                if (null != color && color.runCatching { button1?.setTextColor(ColorUtils.string2Int(this)) }.getOrNull() !=null) {

                } else {
                    // Theme fallback: the click colour for an enabled button, the disable colour
                    // otherwise.
                    if (enabled) {
                        button1?.setTextColor(IMThemeUtils.getInstance().colorModel.chatDetailHorizontalCardOptionClickColor)
                    } else {
                        button1?.setTextColor(IMThemeUtils.getInstance().colorModel.chatDetailHorizontalCardOptionDisableColor)
                    }
                }
                // Unused slots and both dividers are hidden.
                divider1?.gone()
                divider2?.gone()
                button2?.gone()
                button3?.gone()
            }

            // Two buttons: the first slot is styled as in the single case, then the second slot
            // after divider1.
            2 -> {
                button1?.visible()
                button1?.text = buttons[0].txt
                val enabled = buttonEnable[0]
                button1?.isEnabled = enabled
                var color = if (enabled){
                    buttons[0].enableColor
                }else{
                    buttons[0].disableColor
                }
                if (null != color && color.runCatching { button1?.setTextColor(ColorUtils.string2Int(this)) }.getOrNull()!=null){
                }else{
                    if (enabled) {
                        button1?.setTextColor(IMThemeUtils.getInstance().colorModel.chatDetailHorizontalCardOptionClickColor)
                    } else {
                        button1?.setTextColor(IMThemeUtils.getInstance().colorModel.chatDetailHorizontalCardOptionDisableColor)
                    }
                }

                divider1?.visible()
                button2?.visible()
                button2?.text = buttons[1].txt
                val enabled1 = buttonEnable[1]
                button2?.isEnabled = enabled1
                color = if (enabled1){
                    buttons[1].enableColor
                }else{
                    buttons[1].disableColor
                }
                if (null != color && color.runCatching { button2?.setTextColor(ColorUtils.string2Int(this)) }.getOrNull() !=null){
                }else{
                    if (enabled1) {
                        button2?.setTextColor(IMThemeUtils.getInstance().colorModel.chatDetailHorizontalCardOptionClickColor)
                    } else {
                        button2?.setTextColor(IMThemeUtils.getInstance().colorModel.chatDetailHorizontalCardOptionDisableColor)
                    }
                }


                // The third slot and its divider are hidden.
                divider2?.gone()
                button3?.gone()
            }

            else -> {
                // Three or more: every slot and both dividers are shown, and each follows the same
                // colour rule.
                button1?.visible()
                button1?.text = buttons[0].txt
                val enabled = buttonEnable[0]
                button1?.isEnabled = enabled
                val color = if (enabled){
                    buttons[0].enableColor
                }else{
                    buttons[0].disableColor
                }
                if (null != color && color.runCatching { button1?.setTextColor(ColorUtils.string2Int(this)) }.getOrNull() !=null){
                }else{
                    if (enabled) {
                        button1?.setTextColor(IMThemeUtils.getInstance().colorModel.chatDetailHorizontalCardOptionClickColor)
                    } else {
                        button1?.setTextColor(IMThemeUtils.getInstance().colorModel.chatDetailHorizontalCardOptionDisableColor)
                    }
                }
                divider1?.visible()
                button2?.visible()
                button2?.text = buttons[1].txt
                val enabled1 = buttonEnable[1]
                button2?.isEnabled = enabled1
                val color1 = if (enabled1){
                    buttons[1].enableColor
                }else{
                    buttons[1].disableColor
                }
                if (null != color1 && color1.runCatching { button2?.setTextColor(ColorUtils.string2Int(this)) }.getOrNull() !=null){
                }else{
                    if (enabled1) {
                        button2?.setTextColor(IMThemeUtils.getInstance().colorModel.chatDetailHorizontalCardOptionClickColor)
                    } else {
                        button2?.setTextColor(IMThemeUtils.getInstance().colorModel.chatDetailHorizontalCardOptionDisableColor)
                    }
                }
                // The third slot reads buttons[2] and buttonEnable[2].
                divider2?.visible()
                button3?.visible()
                button3?.text = buttons[2].txt
                val enabled2 = buttonEnable[2]
                button3?.isEnabled = enabled2
                val color2 = if (enabled2){
                    buttons[2].enableColor
                }else{
                    buttons[2].disableColor
                }
                if (null != color2 && color2.runCatching { button3?.setTextColor(ColorUtils.string2Int(this)) }.getOrNull() !=null){
                }else{
                    if (enabled2) {
                        button3?.setTextColor(IMThemeUtils.getInstance().colorModel.chatDetailHorizontalCardOptionClickColor)
                    } else {
                        button3?.setTextColor(IMThemeUtils.getInstance().colorModel.chatDetailHorizontalCardOptionDisableColor)
                    }
                }
            }
        }
    }

    /**
     * Partial redraw. An empty payload list does nothing beyond the superclass call.
     */
    override fun onBind(messageVo: IMMessageVo, position: Int, payloads: MutableList<Any>) {
        super.onBind(messageVo, position, payloads)

        if (payloads.isEmpty()) {
            return
        }
        // A different mid means the row now holds another message, so a stale update is dropped.
        if (messageVo.mid != this.messageVo?.mid) {
            return
        }

        // Only the first payload is read; any later ones are ignored.
        val payload = payloads[0]
        if (payload !is Bundle) {
            return
        }

        payload.run {
            // Every known key in the Bundle is applied in turn, so one payload can update several
            // parts; unknown keys are skipped.
            for (key in this.keySet()) {
                if (key == null) {
                    continue
                }
                when (key) {
                    "MessageStatus" -> {
                        // A missing or mistyped value reads as 0.
                        val status = getInt("MessageStatus", 0)
                        // The incoming/outgoing check uses the payload's message, not the stored
                        // one.
                        setMessageStatus(status, ChatId.isSingle(messageVo.onlyTwo), messageVo)
                        updateMessageStatus(status)
                    }

                    "UpdateCardMessageContent" -> {
                        updateCardMessageContent(messageVo)
                    }

                    "SendTime" -> {
                        // The value goes through setSendTime, which also overwrites the stored
                        // message's createTime.
                        setSendTime(getLong("SendTime", 0L))
                    }

                    "MessageDelStatus" -> {
                        // The new delete status is written onto the message before the buttons are
                        // recomputed, because enablement is derived from it.
                        messageVo.deleteStatus = getInt("MessageDelStatus", 0)
                        showButtonStatus(messageVo)
                    }
                }
            }
        }
    }

    /**
     * Copies the card and its spannable onto the stored message, so later button taps look up ids
     * in the updated button list.
     */
    private fun updateCardMessageContent(messageVo: IMMessageVo) {
        tvCardContent?.text = messageVo.cardMessageSpannable
        this.messageVo?.cardMessage = messageVo.cardMessage
        this.messageVo?.cardMessageSpannable = messageVo.cardMessageSpannable
    }
}
