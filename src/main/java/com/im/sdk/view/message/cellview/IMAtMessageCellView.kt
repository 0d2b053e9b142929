/*
 * Renders one chat message that contains @-mentions, with an optional quoted reply and an optional
 * translation section. The constructor looks up the child views and registers a contact listener
 * that rebuilds the mention text or the quote name when a mentioned or quoted user changes. onBind
 * stores the message in messageVo, which the listener, setSendTime and the payload onBind all read
 * later. It then binds the quote, body text, translation, colours, search highlight, time and send
 * status. The payload onBind refreshes only status, time or translation. Name lookups and mention
 * refreshes run in lifecycleScope coroutines on Dispatchers.Default, and the translated mention
 * text is posted back on Dispatchers.Main.
 */
package com.im.sdk.view.message.cellview

import android.animation.ObjectAnimator
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.animation.doOnEnd
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.drake.spannable.movement.ClickableMovementMethod
import com.im.common.oss.OSS
import com.im.common.utils.ExpressionUtils
import com.im.sdk.IMSdk
import com.im.sdk.R
import com.im.sdk.config.IMUiSetting
import com.im.sdk.db.dao.UserDBManager
import com.im.sdk.db.event.IMUserEvent
import com.im.sdk.id.ChatId
import com.im.sdk.logic.content.AtMessageContentItem
import com.im.sdk.logic.info.UserInfo
import com.im.sdk.logic.manager.IMAtMessageManager
import com.im.sdk.view.ChatView
import com.im.sdk.view.base.IMLoadingView
import com.im.sdk.view.ext.click
import com.im.sdk.view.ext.convertText
import com.im.sdk.view.ext.dpToPx
import com.im.sdk.view.ext.getColor
import com.im.sdk.view.ext.gone
import com.im.sdk.view.ext.visible
import com.im.sdk.view.message.widget.IMMessageSendingView
import com.im.sdk.view.theme.DrawableUtils
import com.im.sdk.view.theme.IMThemeUtils
import com.im.sdk.view.time.IMChatTime
import com.im.sdk.view.vo.IMMessageVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The superclass receives every constructor argument except mediaPreviewDelegate, which only this
 * class keeps, in the property of the same name.
 */
class IMAtMessageCellView(
    view: View,
    oss: OSS?,
    imContext: IMSdk.IMSDKContext,
    delegate: ChatView.ChatDelegate? = null,
    mediaPreviewDelegate: ChatView.MediaPreviewDelegate? = null,
    userDelegate: IMSdk.IMDelegate? = null,
    uiSetting: IMUiSetting = IMUiSetting()
) : IMMessageCellView(view, oss, imContext, delegate, userDelegate, uiSetting) {

    /**
     * Message currently bound; null until the first onBind, and the contact listener returns early
     * while it is null. The payload onBind compares its mid with the incoming message to drop
     * payloads meant for an item this cell no longer shows.
     */
    internal var messageVo: IMMessageVo? = null

    /**
     * Has no initializer; Kotlin accepts that only because init assigns it from the constructor
     * argument.
     */
    var mediaPreviewDelegate: ChatView.MediaPreviewDelegate?

    private var layoutQuoteMessageView: View? = null

    /**
     * Container of the translation section, shown only while isTranslate is true; the line,
     * description row, content text and loading spinner below are toggled by showMessageTranslate
     * and by the reset branches of both onBind overloads.
     */
    private var translateView: View? = null
    internal var translateLine: View? = null
    internal var translateDesLayout: View? = null
    internal var translateContent: AppCompatTextView? = null
    internal var translateDes: AppCompatTextView? = null
    internal var translateLoading: IMLoadingView? = null

    private var tvMessageContent: AppCompatTextView? = null

    private var tvMessageTime: AppCompatTextView? = null

    private var layoutTextMessage: View? = null

    private var messageSendingView: IMMessageSendingView? = null


    /**
     * Name and body of the quoted message; bindQuoteMessage fills the body, and the name is shown
     * or hidden by the showQuoteName overloads.
     */
    internal var tvQuoteMessageName: AppCompatTextView? = null
    internal var tvQuoteMessageContent: AppCompatTextView? = null

    init {
        this.mediaPreviewDelegate = mediaPreviewDelegate

        layoutQuoteMessageView = itemView.findViewById(R.id.layoutQuoteMessage)

        translateView = itemView.findViewById(R.id.translateView)
        translateLine = itemView.findViewById(R.id.translateLine)
        translateDesLayout = itemView.findViewById(R.id.translateDesLayout)
        translateContent = itemView.findViewById(R.id.translateContent)
        translateDes = itemView.findViewById(R.id.translateDes)
        translateLoading = itemView.findViewById(R.id.imTranslateLoading)

        tvMessageContent = itemView.findViewById(R.id.message_text_content_tv)

        // layoutContent is declared by the superclass but filled here; onBind swaps its background
        // for the search-highlight fade.
        layoutContent = itemView.findViewById(R.id.layoutContent)
        tvMessageTime = itemView.findViewById(R.id.messageTimeTv)
        layoutTextMessage = itemView.findViewById(R.id.layoutTextMessage)

        messageSendingView = itemView.findViewById(R.id.messageStatusImg)

        tvQuoteMessageName = itemView.findViewById(R.id.tvQuoteMessageName)
        tvQuoteMessageContent = itemView.findViewById(R.id.tvQuoteMessageContent)

        // Taps on the quote box go to DebouncedAtClickListener, which receives this cell and the
        // SDK context.
        layoutQuoteMessageView?.setOnClickListener(DebouncedAtClickListener(400, this, imContext))
        // Container taps pass the item at bindingAdapterPosition to onItemViewClick, which is the
        // same handler the text long-press uses.
        messageContainerView?.click {
            onItemViewClick(
                messageContainerView,
                bindingAdapterPosition,
                getItem(bindingAdapterPosition)
            )
        }

        UserDBManager.getInstance1().run {
            // The cast is unchecked, so the cell's context must be a LifecycleOwner or
            // construction throws ClassCastException; the later lookups use as? and simply skip
            // work instead.
            addUserEventCallback((context as LifecycleOwner),
                object : IMUserEvent.ContactListener {
                    override fun onUpdateContact(data: IMUserEvent.EventData?) {
                        // Events without any uid can touch neither a mention nor a quote author,
                        // so they are ignored.
                        if (data == null || data.uids.isNullOrEmpty()) {
                            return
                        }
                        (messageVo ?: return).also { vo ->
                            //at
                            vo.imAtMessageContent?.also {
                                // return@also leaves only the mention block when items is null, so
                                // the quote-author check below still runs.
                                for (item in it.items ?: return@also) {
                                    // Only "u" items are user mentions; "@_all" is the everyone
                                    // marker and has no contact to refresh. The whole text is
                                    // rebuilt once for each matching item.
                                    if (item.type == "u" && item.value != "@_all" && data.uids?.contains(
                                            item.value
                                        ) == true
                                    ) {
                                        bindAtMessage(vo)
                                    }
                                }
                            }
                            //引用
                            vo.quoteMessageVo?.imMessageVo?.also {
                                // When the quoted message's author is in the event, the name is
                                // refreshed through the overload that picks the single-chat or
                                // group path.
                                if (data.uids?.contains(it.uid) == true) {
                                    //引用消息
                                    showQuoteName(vo, it)
                                }
                            }
                        }
                    }
                })
        }
    }

    /**
     * Masks with the search-location colour matching the message direction; a null messageVo
     * counts as incoming.
     */
    override fun itemViewMaskAnimated() {
        super.itemViewMaskAnimated()
        itemViewMaskAnimateBackground(
            if (messageVo?.isOutMessage == true) {
                IMThemeUtils.instance1.colorModel.chaSearchLocationMyBg
            } else {
                IMThemeUtils.instance1.colorModel.chaSearchLocationReceiveBg
            }
        )
    }

    /**
     * Full bind. Later calls depend on messageVo being set first, because setSendTime reads the
     * direction and times from this.messageVo rather than from its argument.
     */
    override fun onBind(message: IMMessageVo, position: Int) {
        super.onBind(message, position)
        this.messageVo = message

        if (message.quoteMessageVo?.imMessageVo != null) {
            layoutQuoteMessageView?.visible()
            this.messageVo?.quoteMessageVo = message.quoteMessageVo
            // Fills the quote body and name; the background colours set just below depend only on
            // the message direction.
            bindQuoteMessage(this.messageVo)
            if (message.isOutMessage) {
                layoutQuoteMessageView?.background = DrawableUtils.drawableBgMeQuoteTextMessageBox(
                    IMThemeUtils.instance1.colorModel.chatDetailReplyMeBgColor,
                    IMThemeUtils.instance1.colorModel.chatDetailReplyMeTextVerticalLineColor,
                )
            } else {
                layoutQuoteMessageView?.background = DrawableUtils.drawableBgMeQuoteTextMessageBox(
                    IMThemeUtils.instance1.colorModel.chatDetailReplyReceiveBgColor,
                    IMThemeUtils.instance1.colorModel.chatDetailReplyReceiveTextVerticalLineColor,
                )
            }
        } else {
            layoutQuoteMessageView?.gone()
        }

        // Builds the visible body text, then starts a background refresh of the mentioned group
        // members for this chat.
        bindAtMessage(message)
        refreshAtGroupMember(message.aChatId, message.imAtMessageContent?.items)

        // 翻译状态
        if (message.isTranslate == true) {
            translateView?.visible()
            showMessageTranslate(message)
        } else {
            translateView?.gone()
            translateLine?.gone()
            translateDesLayout?.gone()
            translateContent?.text = ""
            // 防止状态错误
            translateLoading?.stop()
        }

        // Incoming messages use the receive colour set, and outgoing ones use the me colour set.
        if (!message.isOutMessage) {
            //文本消息根据背景设置字体显示颜色
            ContextCompat.getColor(context, R.color.theme_color_blue)
                .run { tvMessageContent?.setLinkTextColor(this) }
            tvMessageContent?.setTextColor(
                IMThemeUtils.instance1.colorModel.chatDetailReceiveTextColor
            )
            tvMessageTime?.setTextColor(IMThemeUtils.instance1.colorModel.chatDetailReceiveTimeColor)
            messageContainerView?.setMessageBackgroundColor(
                IMThemeUtils.instance1.colorModel.chatDetailReceiveTextBgColor
            )
            // Search hit: the highlight drawable starts fully opaque, waits 1000 ms and then fades
            // alpha from 255 to 0 over 1000 ms.
            if (message.isSearchMessage) {
                layoutContent?.setBackgroundResource(R.drawable.bg_search_receive_text_message)
                layoutContent?.background?.alpha = 255
                ObjectAnimator.ofInt(255, 0).apply {
                    addUpdateListener { animator ->
                        layoutContent?.background?.alpha = animator.animatedValue as Int
                    }
                    doOnEnd {
                        // Clearing the flag stops a later rebind from replaying the fade, and the
                        // background is swapped back to transparent.
                        message.isSearchMessage = false
                        layoutContent?.setBackgroundColor(getColor(R.color.transparent))
                    }
                    startDelay = 1000
                    setDuration(1000).start()
                }
            } else {
                layoutContent?.setBackgroundColor(getColor(R.color.transparent))
                // Without a search hit the background is made transparent, as it would be after
                // the fade.
                layoutContent?.background?.alpha = 1
            }
            layoutTextMessage?.background = DrawableUtils.bgReceiveTextMessageOutLine(
                IMThemeUtils.instance1.colorModel.chatDetailReceiveTextFrameColor
            )
        } else {
            //非文本消息根据背景设置字体显示颜色
            ContextCompat.getColor(context, R.color.text_0D1324)
                .run {
                    ContextCompat.getColor(context, R.color.theme_color_blue)
                        .run { tvMessageContent?.setLinkTextColor(this) }
                    tvMessageContent?.setTextColor(IMThemeUtils.instance1.colorModel.chatDetailMeTextColor)
                }
            messageContainerView?.setMessageBackgroundColor(
                IMThemeUtils.instance1.colorModel.chatDetailMeTextBgColor
            )
            tvMessageTime?.setTextColor(IMThemeUtils.instance1.colorModel.chatDetailMeTimeColor)
            // Same search fade as the incoming branch, using the sender highlight drawable.
            if (message.isSearchMessage) {
                layoutContent?.setBackgroundResource(R.drawable.bg_search_sender_text_message)
                layoutContent?.background?.alpha = 255
                ObjectAnimator.ofInt(255, 0).apply {
                    addUpdateListener { animator ->
                        layoutContent?.background?.alpha = animator.animatedValue as Int
                    }
                    doOnEnd {
                        message.isSearchMessage = false
                        layoutContent?.setBackgroundColor(getColor(R.color.transparent))
                    }
                    startDelay = 1000
                    setDuration(1000).start()
                }
            } else {
                layoutContent?.setBackgroundColor(getColor(R.color.transparent))
                layoutContent?.background?.alpha = 1
            }
            // The outline helper is shared with incoming messages; only the frame colour differs.
            layoutTextMessage?.background = DrawableUtils.bgReceiveTextMessageOutLine(
                IMThemeUtils.instance1.colorModel.chatDetailMeTextFrameColor
            )
        }
        // setSendTime also writes this value back into messageVo.createTime before picking which
        // time to display.
        setSendTime(message.createTime)
        // The status icon is shown only for outgoing messages; ChatId.isSingle(onlyTwo) tells it
        // whether the chat is one-to-one.
        setMessageStatus(
            message.status,
            ChatId.isSingle(message.onlyTwo),
            message
        )
    }

    /**
     * Partial bind. It runs only when the payload list is non-empty and the message's mid matches
     * the bound one, and it reads just the first payload and only when that is a Bundle. One
     * Bundle may carry several keys, and each is handled in turn.
     */
    override fun onBind(messageVo: IMMessageVo, position: Int, payloads: MutableList<Any>) {
        super.onBind(messageVo, position, payloads)
        if (payloads.isEmpty() || messageVo.mid != this.messageVo?.mid) {
            return
        }
        val payload = payloads[0]
        if (payload !is Bundle) {
            return
        }
        val bundle = payload
        for (key in bundle.keySet()) {
            when (key) {
                "MessageStatus" -> {
                    // A missing key reads as status 0.
                    val messageStatus =
                        bundle.getInt("MessageStatus", 0)
                    setMessageStatus(
                        messageStatus,
                        ChatId.isSingle(messageVo.onlyTwo),
                        messageVo
                    )
                    // After the icon is redrawn, the status also goes to updateMessageStatus.
                    updateMessageStatus(messageStatus)
                }

                "SendTime" -> {
                    // setSendTime stores this value into createTime; only outgoing messages
                    // display createTime, so for incoming ones the shown time still comes from
                    // sendTime.
                    val sendTime = bundle.getLong("SendTime", 0L)
                    setSendTime(sendTime)
                }

                "Translate" -> {
                    // 是否翻译
                    if (messageVo.isTranslate == true) {
                        translateView?.visible()
                        showMessageTranslate(messageVo)
                    } else {
                        translateView?.gone()
                        translateLine?.gone()
                        translateDesLayout?.gone()
                        translateContent?.text = ""
                        // 防止状态错误
                        translateLoading?.stop()
                    }
                }
            }
        }
    }

    /**
     * Draws the raw messageBody, not the @-items; nothing is changed when the body is null. Text
     * containing "[" goes through emoji conversion at 22dp.
     */
    private fun bindAtMessage(messageVo: IMMessageVo) {
        val sb = (if (messageVo.messageBody != null)
            SpannableStringBuilder(messageVo.messageBody) else null)
            ?.let {
                if (it.contains("[")) {
                    ExpressionUtils.instance1.createEmoji(
                        it, resources.getDimensionPixelSize(R.dimen.dp_22),
                        resources.getDimensionPixelSize(R.dimen.dp_22), "22dp"
                    )
                } else {
                    it
                }
            }
        if (sb == null) {
            return
        }
        // Outgoing messages are timed by createTime and incoming ones by sendTime, the same choice
        // setSendTime makes.
        val timeSpanString = IMChatTime.getChatTimeSpanString(
            if (messageVo.isOutMessage) {
                messageVo.createTime
            } else {
                messageVo.sendTime
            }, messageVo.displayTime
        )
        var message: SpannableStringBuilder? = null
        // The time string is appended in transparent colour, so it takes room in the text without
        // being seen. Outgoing adds " time" plus two spaces.
        if (messageVo.isOutMessage) {
            message = SpanUtils().append(sb).append(" $timeSpanString  ")
                .setForegroundColor(getColor(R.color.transparent)).create()
        } else {
            // Incoming drops the last character of the time string. For example "abcd" appends "
            // abc". The string must not be empty, or substring(0, -1) throws.
            message = SpanUtils().append(sb)
                .append(" ${timeSpanString.substring(0, timeSpanString.length - 1)}")
                .setForegroundColor(getColor(R.color.transparent)).create()
        }
        // ClickableMovementMethod lets clickable spans in the body react to taps.
        tvMessageContent?.movementMethod = ClickableMovementMethod.getInstance()
        tvMessageContent?.text = message
        // A long-press uses layoutPosition and passes true as the last argument to
        // onItemViewClick; returning true consumes the event.
        tvMessageContent?.setOnLongClickListener {
            onItemViewClick(
                messageContainerView, layoutPosition,
                getItem(layoutPosition), true
            )
            true
        }
    }

    /**
     * Group path. It shows the stored quote name and direction colour at once, and showQuoteName
     * hides it again for an empty or deleted quote. loadQuoteGroupName then runs on
     * Dispatchers.Default; nothing is loaded when the context is not a LifecycleOwner.
     */
    private fun bindQuoteGroupName(messageVo: IMMessageVo, uid: String?) {
        tvQuoteMessageName?.visible()

        //先显示
        tvQuoteMessageName?.text =
            messageVo.quoteMessageVo?.name.toString()
        val color = if (messageVo
                .isOutMessage
        ) {
            IMThemeUtils.instance1.colorModel.chatDetailReplyMeTextNameColor
        } else {
            IMThemeUtils.instance1.colorModel.chatDetailReplyReceiveTextNameColor
        }
        tvQuoteMessageName?.setTextColor(color)
        showQuoteName(messageVo, tvQuoteMessageName)
        (context as? LifecycleOwner)?.lifecycleScope?.launch(Dispatchers.Default) {
            loadQuoteGroupName(messageVo, uid)
        }
    }

    /**
     * Single-chat path, the same as bindQuoteGroupName except that loadQuoteUserName does the
     * background lookup.
     */
    private fun bindQuoteUserName(messageVo: IMMessageVo, uid: String?) {
        tvQuoteMessageName?.visible()

        //先显示
        tvQuoteMessageName?.text =
            messageVo.quoteMessageVo?.name.toString()
        val color = if (messageVo
                .isOutMessage
        ) {
            IMThemeUtils.instance1.colorModel.chatDetailReplyMeTextNameColor
        } else {
            IMThemeUtils.instance1.colorModel.chatDetailReplyReceiveTextNameColor
        }
        tvQuoteMessageName?.setTextColor(color)
        showQuoteName(messageVo, tvQuoteMessageName)
        (context as? LifecycleOwner)?.lifecycleScope?.launch(Dispatchers.Default) {
            loadQuoteUserName(uid, messageVo)
        }
    }

    /**
     * 绑定引用消息
     * 針對文字顯示
     */
    private fun bindQuoteMessage(messageVo: IMMessageVo?) {
        tvQuoteMessageContent?.setTextColor(
            if (messageVo != null && messageVo.isOutMessage) {
                IMThemeUtils.instance1.colorModel.chatDetailReplyRMeTextColor
            } else {
                IMThemeUtils.instance1.colorModel.chatDetailReplyReceiveTextColor
            }
        )
        // The Boolean? subject is true only for a non-null quoted message with a non-empty body. A
        // missing quote (null) and an empty body (false) both fall to else and show the deleted
        // text.
        when (messageVo?.quoteMessageVo?.imMessageVo?.let { it.messageBody?.isNotEmpty() }) {
            true -> {
                // The !! chain cannot fail here, because the true branch is reached only when all
                // three levels are non-null.
                val quotedMessageVo =
                    messageVo!!.quoteMessageVo!!.imMessageVo!!
                showQuoteName(messageVo, quotedMessageVo)
                when (quotedMessageVo.messageType) {
                    // Type 5 keeps both ends of the text visible by ellipsizing in the middle and
                    // shows the converted body followed by the attachment name.
                    5 -> {
                        // 檔案消息
                        tvQuoteMessageContent?.ellipsize = TextUtils.TruncateAt.MIDDLE
                        val imAttachment = quotedMessageVo.imAttachment
                        tvQuoteMessageContent?.text =
                            convertText(
                                quotedMessageVo.messageType,
                                quotedMessageVo.messageBody
                            )?.toString() + imAttachment?.name
                    }

                    // Type 13 shows the stored body unchanged.
                    13 -> {
                        tvQuoteMessageContent?.ellipsize = TextUtils.TruncateAt.END
                        tvQuoteMessageContent?.text = quotedMessageVo.messageBody
                    }

                    15 -> {
                        // @消息
                        tvQuoteMessageContent?.ellipsize = TextUtils.TruncateAt.END
                        // Type 15 rebuilds the quoted mention text from its items and user list in
                        // the outer message's direction colours. It starts a member refresh for
                        // the quoted chat and converts emoji at 16dp, smaller than the 22dp used
                        // in the body.
                        var atContent: SpannableStringBuilder? = getAtMessage(
                            quotedMessageVo.imAtMessageContent?.items,
                            quotedMessageVo.atUserList,
                            messageVo.isOutMessage
                        )
                        refreshAtGroupMember(
                            quotedMessageVo.aChatId,
                            quotedMessageVo.imAtMessageContent?.items
                        )

                        // emoji
                        if (atContent?.contains("[") == true) {
                            atContent = ExpressionUtils.instance1.createEmoji(
                                atContent, resources.getDimensionPixelSize(R.dimen.dp_16),
                                resources.getDimensionPixelSize(R.dimen.dp_16), "16dp"
                            )
                        }
                        tvQuoteMessageContent?.setText(atContent)
                    }

                    else -> {
                        tvQuoteMessageContent?.ellipsize = TextUtils.TruncateAt.END
                        tvQuoteMessageContent?.text = convertText(
                            quotedMessageVo.messageType,
                            quotedMessageVo.messageBody
                        )
                    }
                }
            }

            else -> {
                // The name is hidden and a fixed deleted-message string replaces the body.
                tvQuoteMessageName?.gone()
                tvQuoteMessageContent?.text = context.getString(R.string.string_message_already_delete)
            }
        }
    }

    /**
     * 获取@的文字内容
     */
    private suspend fun getAtContent(
        chatId: String?,
        items: List<AtMessageContentItem>?,
        isOutMessage: Boolean,
    ): SpannableStringBuilder? {
        var sb = IMAtMessageManager.getInstance().getAtMessage(
            chatId, items, isOutMessage,
            imContext
        )
        if (sb?.contains("[") == true) {
            sb = ExpressionUtils.instance1.createEmoji(
                SpannableStringBuilder(sb),
                resources.getDimensionPixelSize(R.dimen.dp_22),
                resources.getDimensionPixelSize(R.dimen.dp_22), "22dp"
            )
        }
        return sb
    }

    /**
     * Builds mention text locally from the items and a known user list, without the manager.
     * Optional colour arguments override the direction-based defaults.
     */
    private fun getAtMessage(
        items: MutableList<AtMessageContentItem>?,
        userList: List<UserInfo>?,
        isOutMessage: Boolean,
        uidTextColor: Int? = null,
        textColor: Int? = null,
    ): SpannableStringBuilder {
        // uid颜色
        val atStringColor = when {
            uidTextColor != null -> uidTextColor
            isOutMessage -> IMThemeUtils.instance1.colorModel.chatMyAtTextColor
            else -> IMThemeUtils.instance1.colorModel.chatReceiveAtTextColor
        }

        // 普通文字颜色
        val normalTextColor = when {
            textColor != null -> textColor
            isOutMessage -> IMThemeUtils.instance1.colorModel.chatDetailMeTextColor
            else -> IMThemeUtils.instance1.colorModel.chatDetailReceiveTextColor
        }

        // map集合
        val userMap = userList?.associateBy({ it.uid ?: "" }, { it })

        val sb = SpanUtils()
        // Items are appended in list order, so the item sequence decides the word order of the
        // text.
        items?.forEach { item ->
            when (item.type) {
                "u" -> {
                    // uid
                    if (item.value == "@_all") {
                        sb.appendSpace(1f.dpToPx())
                            .appendSpace(1f.dpToPx())
                            .append("@").setForegroundColor(atStringColor)
                            .appendSpace(1f.dpToPx())
                            .append(StringUtils.getString(R.string.string_all_at)).setForegroundColor(atStringColor)
                            .appendSpace(5f.dpToPx())
                    } else {
                        // When the user is unknown or has no showName, the second half of the raw
                        // value is shown. For example "abcdef" gives "def", and a 7-character
                        // value yields its last 4 characters.
                        val user = item.value?.let { userMap?.get(it) }
                        var showName = user?.showName
                        if (user == null || showName == null) {
                            showName = item.value?.let {
                                it.substring(
                                    it.length / 2,
                                    it.length
                                )
                            }
                        }

                        // Each mention is laid out as two 1dp spaces, "@", a 1dp space, the name,
                        // then a 5dp space, all in the mention colour; "@_all" uses the same
                        // layout with the all-members string.
                        sb.appendSpace(1f.dpToPx())
                            .appendSpace(1f.dpToPx())
                            .append("@").setForegroundColor(atStringColor)
                            .appendSpace(1f.dpToPx())
                            .append(showName ?: "").setForegroundColor(atStringColor)
                            .appendSpace(5f.dpToPx())
                    }
                }

                else -> {
                    // 普通文字
                    sb.append(item.value ?: "").setForegroundColor(normalTextColor)
                }
            }
        }
        return sb.create()
    }

    /**
     * Only outgoing messages show the status view, and incoming cells hide it.
     */
    private fun setMessageStatus(status: Int, singleChat: Boolean, vo: IMMessageVo) {
        if (vo.isOutMessage) {
            messageSendingView?.run {
                visible()
                showMessageStatus(status, singleChat)
            }
        } else {
            messageSendingView?.gone()
        }
    }

    /**
     * Stores the given time as createTime, then shows createTime for outgoing messages and
     * sendTime for incoming ones. With no bound message, 0 is passed to the formatter.
     */
    private fun setSendTime(createTime: Long) {
        messageVo?.createTime = createTime
        val time = when {
            messageVo?.isOutMessage == true -> messageVo?.createTime ?: 0L
            else -> messageVo?.sendTime ?: 0L
        }

        val timeStr = IMChatTime.getChatTimeSpanString(time, messageVo?.displayTime)
        tvMessageTime?.text = timeStr
    }

    /**
     * 显示翻译
     */
    private fun showMessageTranslate(messageVo: IMMessageVo?) {
        val bg = IMThemeUtils.instance1.colorModel.chatMessageTranslatBg

        translateView?.setBackgroundColor(bg)

        if (messageVo?.translateAtContent != null) {
            (context as? LifecycleOwner)?.lifecycleScope?.launch(Dispatchers.Default) {

                // Uses chatId for the text build but aChatId for the member refresh, as the other
                // refresh calls do.
                val sbStr = getAtContent(
                    messageVo.chatId,
                    messageVo.translateAtContent, messageVo.isOutMessage
                )

                // 刷新告诉本地
                refreshAtGroupMember(
                    messageVo.aChatId,
                    messageVo.translateAtContent
                )

                // 页面展示
                withContext(Dispatchers.Main) {
                    showTranslateState(messageVo, sbStr)
                }
            }
        } else {
            translateDes?.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)

            translateDes?.text = context.getString(R.string.translating)
            translateContent?.text = ""

            translateLine?.gone()
            translateContent?.gone()

            translateLoading?.visible()
            translateDes?.visible()
            translateDesLayout?.visible()

            translateLoading?.start()

            val color = IMThemeUtils.instance1.colorModel.chatMessageTranslateLabelText
            translateDes?.setTextColor(color)
        }
    }

    /**
     * onlyTwo decides whether the quote name is loaded as a user name or a group name.
     */
    internal fun showQuoteName(messageVo: IMMessageVo, quoted: IMMessageVo) {
        if (ChatId.isSingle(messageVo.onlyTwo)) {
            bindQuoteUserName(messageVo, quoted.uid);
        } else {
            bindQuoteGroupName(messageVo, quoted.uid);
        }
    }

    /**
     * Hides the name when the quoted body is null, empty or marked deleted; otherwise shows the
     * stored quote name.
     */
    internal fun showQuoteName(messageVo: IMMessageVo, view: AppCompatTextView?) {
        if (messageVo.quoteMessageVo?.imMessageVo?.messageBody.isNullOrEmpty()
            || messageVo.quoteMessageVo?.imMessageVo?.isDelete == true
        ) {
            view?.gone()
        } else {
            view?.text = messageVo.quoteMessageVo?.name.toString()
            view?.visible()
        }
    }

    /**
     * Launches the two-argument refreshAtGroupMember (items first) on Dispatchers.Default. Nothing
     * happens when aChatId is null or the context is not a LifecycleOwner.
     */
    private fun refreshAtGroupMember(
        aChatId: String?,
        items: List<AtMessageContentItem>?,
    ) {
        (context as? LifecycleOwner)?.lifecycleScope?.launch(Dispatchers.Default) {
            refreshAtGroupMember(items, aChatId ?: return@launch)
        }
    }
}
