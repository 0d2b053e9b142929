/*
 * Renders a text chat message in one row of a message list, with an optional quoted message above
 * it and an optional translation block below it. The full onBind stores the message in imMessage
 * and then draws, in order, the quote, the padding, the translation, the direction colours, the
 * body, the time and the send status. The payload onBind redraws only the translation, time or
 * status, and only when the payload's mid matches the stored message. The contact listener and the
 * coroutines launched on the lifecycle scope read imMessage when they run, so they always act on
 * whatever message the row holds at that moment.
 */
package com.im.sdk.view.message.cellview

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.animation.doOnEnd
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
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
import com.im.sdk.view.ChatView
import com.im.sdk.view.base.IMLoadingView
import com.im.sdk.view.ext.Stub
import com.im.sdk.view.ext.click
import com.im.sdk.view.ext.convertText
import com.im.sdk.view.ext.dpToPx
import com.im.sdk.view.ext.getColor
import com.im.sdk.view.ext.gone
import com.im.sdk.view.ext.hide
import com.im.sdk.view.ext.visible
import com.im.sdk.view.message.widget.IMMessageSendingView
import com.im.sdk.view.theme.DrawableUtils
import com.im.sdk.view.theme.IMThemeUtils
import com.im.sdk.view.time.IMChatTime
import com.im.sdk.view.vo.IMConversationVo
import com.im.sdk.view.vo.IMMessageVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Row holder for text messages. Every redraw path reads the message from imMessage, so that field
 * must be set before any quote, time or at-mention refresh can do anything.
 */
class IMTextContentMessageCellView(
    val view: View,
    val vo: IMConversationVo?,
    oss: OSS?,
    imContext: IMSdk.IMSDKContext,
    delegate: ChatView.ChatDelegate?,
    mediaPreviewDelegate: ChatView.MediaPreviewDelegate? = null,
    userDelegate: IMSdk.IMDelegate? = null,
    uiSetting: IMUiSetting = IMUiSetting()
) : IMMessageCellView(view, oss, imContext, delegate, userDelegate, uiSetting) {

    //引用的消息
    private var stubQuoteMessage: Stub<LinearLayoutCompat>? =
        Stub<LinearLayoutCompat>(view.findViewById(R.id.stubQuoteMessage))
    /**
     * The quote, translation label, divider and translation body each sit in their own Stub.
     * translateMessage and onBind check isInflate before touching a stub on the hide paths.
     */
    private var stubTranslateDes: Stub<LinearLayoutCompat>? =
        Stub<LinearLayoutCompat>(view.findViewById(R.id.stubTranslateDes))
    private var stubTranslateLine: Stub<View>? = Stub<View>(view.findViewById(R.id.stubTranslateLine))
    private var stubTranslateContent: Stub<ConstraintLayout>? =
        Stub<ConstraintLayout>(view.findViewById(R.id.stubTranslateContent))

    //text content
    private var tvMessageContent: AppCompatTextView? =
        itemView.findViewById(R.id.im_message_text_content_tv)

    //发送时间
    private var tvMessageTime: AppCompatTextView? = itemView.findViewById(R.id.messageTimeTv)

    /**
     * Bordered box around the text, re-skinned in onBind with a sender or receiver outline
     * drawable.
     */
    private var layoutTextMessage: View? = itemView.findViewById(R.id.layoutTextMessage)

    /**
     * Delivery-state indicator. setMessageStatus shows it only for outgoing messages.
     */
    private var imMessageSendingView: IMMessageSendingView? =
        itemView.findViewById(R.id.imMessageStatusImg)
    /**
     * Horizontal padding used in onBind, on the right for outgoing and on the left for incoming.
     * Nothing in this class assigns it after the initial 0.
     */
    private var dp7 = 0
    /**
     * Message currently bound to this row. The click, long-press, contact-update and coroutine
     * paths all read it lazily instead of capturing the message at bind time.
     */
    internal var imMessage: IMMessageVo? = null
    /**
     * Kept on the cell and not passed to the superclass constructor, so other code reaches it
     * through this property.
     */
    var mediaPreviewDelegate: ChatView.MediaPreviewDelegate? =
        mediaPreviewDelegate
    private val TAG = "TextContentMessageCellView"

    /**
     * Registers the whole-card click and a contact listener once per cell, not per bind, so both
     * read the current imMessage and layoutPosition when they fire.
     */
    init {
        //点击卡片
        messageContainerView?.click {
            // The last argument is false for this tap; the long press on the text content passes
            // true.
            onItemViewClick(messageContainerView, layoutPosition, getItem(layoutPosition), false)
        }

        // When contact data changes, only the quoted author's name is redrawn, and only when the
        // changed uid list contains that author's uid. Events with no uids, or rows without a
        // bound quote, return early.
        UserDBManager.getInstance1().addUserEventCallback(context as? LifecycleOwner,
            object : IMUserEvent.ContactListener {
                override fun onUpdateContact(data: IMUserEvent.EventData?) {
                    if (data == null) {
                        return
                    }
                    if (data.uids.isNullOrEmpty()) {
                        return
                    }
                    val vo = imMessage ?: return
                    val quoteMessage = vo.quoteMessageVo?.imMessageVo ?: return
                    if (data.uids?.contains(quoteMessage.uid) == true) {
                        val tvQuoteMessageName =
                            stubQuoteMessage?.get()?.findViewById<AppCompatTextView>(R.id.tvQuoteMessageName)
                        showQuoteName(vo, quoteMessage, tvQuoteMessageName)
                    }
                }
            })
    }

    private fun animatorTranslationY(message: IMMessageVo, duration: Long = 100L) {

        Log.e(TAG, "onBind: ${message.isTextMessage}--${message.textMessageContent?.text}--${message.isShowAnimation}")
        if (!message.isShowAnimation) {
            return
        }
        view.hide()
        val animTextView = ObjectAnimator.ofFloat(
            view, "translationY",
            view.height.toFloat(), 0f
        )
        animTextView.duration = duration

        animTextView.addListener(object :Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator) {
                view.visible()
            }

            override fun onAnimationEnd(animation: Animator) {
                message.isShowAnimation = false
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        animTextView.start()
    }

    /**
     * Colours the quoted author's name for the message direction, then shows it. It repeats
     * showQuoteName in a Main-dispatched coroutine, which runs after the current bind finishes,
     * and only when quoteUid is non-empty.
     */
    private fun bindQuoteGroupName(vo: IMMessageVo, quoteUid: String?, tvQuoteMessageName: AppCompatTextView?) {
        val tvQuoteMessageNameColor = if (vo.isOutMessage)
            IMThemeUtils.getInstance().colorModel.chatDetailReplyMeTextNameColor
        else IMThemeUtils.getInstance().colorModel.chatDetailReplyReceiveTextNameColor
        tvQuoteMessageName?.setTextColor(tvQuoteMessageNameColor)
        showQuoteName(vo, tvQuoteMessageName)
        (context as? LifecycleOwner)?.lifecycleScope?.launch(Dispatchers.Main) {
            if (quoteUid.isNullOrEmpty()) return@launch
            showQuoteName(vo, tvQuoteMessageName)
        }
    }

    /**
     * Draws the quote block for vo. The background, deleted-state text and colours always follow
     * vo's direction. Content text depends on the quoted message's type. Returns early, without a
     * click handler or name, when the quoted message is missing, has an empty body or is deleted.
     */
    private fun bindQuoteMessage(vo: IMMessageVo?) {
        val layoutQuoteMessage =
            stubQuoteMessage?.get()?.findViewById<LinearLayoutCompat?>(R.id.layoutQuoteMessage)
        val tvQuoteMessageName = stubQuoteMessage?.get()
            ?.findViewById<AppCompatTextView>(R.id.tvQuoteMessageName)
        val tvQuoteMessageContent = stubQuoteMessage?.get()
            ?.findViewById<AppCompatTextView>(R.id.tvQuoteMessageContent)
        // Made visible before any early return, so a deleted quote still shows its placeholder box
        // instead of vanishing.
        layoutQuoteMessage?.visible()
        // Both directions use the same drawable builder; only the fill and vertical-line colours
        // differ.
        if (vo?.isOutMessage == true) {
            val meBg = IMThemeUtils.getInstance().colorModel.chatDetailReplyMeBgColor
            val blue = IMThemeUtils.getInstance().colorModel.chatDetailReplyMeTextVerticalLineColor
            val meBox = DrawableUtils.drawableBgMeQuoteTextMessageBox(meBg, blue)
            layoutQuoteMessage?.background = meBox
        } else {
            val receivedBg = IMThemeUtils.getInstance().colorModel.chatDetailReplyReceiveBgColor
            val blue =
                IMThemeUtils.getInstance().colorModel.chatDetailReplyReceiveTextVerticalLineColor
            val receivedBox = DrawableUtils.drawableBgMeQuoteTextMessageBox(receivedBg, blue)
            layoutQuoteMessage?.background = receivedBox
        }
        val message = vo?.quoteMessageVo?.imMessageVo
        // This same three-part test (null, empty body, deleted) is repeated in quoteMessageClick
        // and in the two-argument showQuoteName, so a quote is treated as gone in all three places
        // at once.
        if (message == null || message.messageBody.isNullOrEmpty() || message.isDelete) {
            tvQuoteMessageName?.gone()
            tvQuoteMessageContent?.text = context.getString(R.string.string_message_already_delete)
            val contentColor = if (vo?.isOutMessage == true) {
                IMThemeUtils.getInstance().colorModel.chatDetailReplyRMeTextColor
            } else {
                IMThemeUtils.getInstance().colorModel.chatDetailReplyReceiveTextColor
            }
            tvQuoteMessageContent?.setTextColor(contentColor)
            return
        }
        // The handler reads imMessage when tapped, not vo, so it always jumps from the message the
        // row currently shows.
        layoutQuoteMessage?.click { clickedView ->
            imMessage?.let {
                quoteMessageClick(clickedView!!, it, tvQuoteMessageName, tvQuoteMessageContent)
            }
        }
        // After the null check above, vo is known non-null here, which is why vo.isOutMessage
        // needs no safe call below.
        showQuoteName(vo, message, tvQuoteMessageName)
        val contentColor = if (vo.isOutMessage) {
            IMThemeUtils.getInstance().colorModel.chatDetailReplyRMeTextColor
        } else {
            IMThemeUtils.getInstance().colorModel.chatDetailReplyReceiveTextColor
        }
        tvQuoteMessageContent?.setTextColor(contentColor)

        // Each branch sets the ellipsis mode before the text. Attachments truncate in the middle
        // so both the type label and the end of the file name stay visible; all other types
        // truncate at the end.
        when (message.messageType) {
            // attachment: converted text plus the attachment name
            5 -> {
                tvQuoteMessageContent?.ellipsize = TextUtils.TruncateAt.MIDDLE
                val count = message.imAttachment

                val content = message.messageType.convertText(message.messageBody)
                    .toString() + count?.name.toString()

                tvQuoteMessageContent?.text = content
            }

            // @ mentions
            15 -> {
                tvQuoteMessageContent?.ellipsize = TextUtils.TruncateAt.END
                // Passing null colours makes getAtMessage pick the theme's at-mention and body
                // colours from the outer message's direction, not from the quoted message's.
                val atSpannable = getAtMessage(
                    items = message.imAtMessageContent?.items,
                    userList = message.atUserList,
                    isOutMessage = vo.isOutMessage,
                    uidTextColor = null,
                    textColor = null
                )
                // Schedules a second render of the same mention items on the main dispatcher. It
                // overwrites the quote text assigned just below, using the quoted message's
                // atUserList at that later moment and without the emoji step.
                refreshAtGroupMember(message.aChatId, message.imAtMessageContent?.items)
                tvQuoteMessageContent?.text =
                    if (atSpannable?.contains("[") == true) {
                        ExpressionUtils.instance1.createEmoji(
                            atSpannable,
                            resources.getDimensionPixelSize(R.dimen.dp_16),
                            resources.getDimensionPixelSize(R.dimen.dp_16),
                            "16dp"
                        )
                    } else {
                        atSpannable
                    }
            }

            // Type 13 shows the raw message body without going through convertText.
            13 -> {
                tvQuoteMessageContent?.ellipsize = TextUtils.TruncateAt.END
                tvQuoteMessageContent?.text = message.messageBody
            }

            else -> {
                tvQuoteMessageContent?.ellipsize = TextUtils.TruncateAt.END
                tvQuoteMessageContent?.text =
                    message.messageType.convertText(message.messageBody)
            }
        }
    }

    /**
     * Opens the quoted message through onItemViewClick as a normal click when it still exists.
     * Otherwise it only shows the deleted toast. The call is posted to the lifecycle scope, so
     * nothing happens if the context is not a LifecycleOwner.
     */
    fun quoteMessageClick(view: View, vo: IMMessageVo, tvQuoteMessageName: AppCompatTextView?, tvQuoteMessageContent: AppCompatTextView?) {
        val quoteMessageVo = vo.quoteMessageVo?.imMessageVo
        if (quoteMessageVo != null && !quoteMessageVo.messageBody.isNullOrEmpty() && !quoteMessageVo.isDelete) {
            (context as? LifecycleOwner)?.lifecycleScope?.launch(Dispatchers.Main) {
                onItemViewClick(view, layoutPosition, quoteMessageVo, false)
            }
        } else {
            ToastUtils.showShort(R.string.string_message_already_delete)
        }
    }

    /**
     * Same steps as bindQuoteGroupName; showQuoteName chooses between the two by whether the chat
     * is single.
     */
    private fun bindQuoteUserName(vo: IMMessageVo, quoteUid: String?, tvQuoteMessageName: AppCompatTextView?) {
        val tvQuoteMessageNameColor = if (vo.isOutMessage)
            IMThemeUtils.getInstance().colorModel.chatDetailReplyMeTextNameColor
        else
            IMThemeUtils.getInstance().colorModel.chatDetailReplyReceiveTextNameColor
        tvQuoteMessageName?.setTextColor(tvQuoteMessageNameColor)
        showQuoteName(vo, tvQuoteMessageName)
        (context as? LifecycleOwner)?.lifecycleScope?.launch(Dispatchers.Main) {
            if (quoteUid.isNullOrEmpty()) return@launch
            showQuoteName(vo, tvQuoteMessageName)
        }
    }

    private fun getAtMessage(
        items: List<AtMessageContentItem>?,
        userList: List<UserInfo>?,
        isOutMessage: Boolean,
        uidTextColor: Int? = null,
        textColor: Int? = null
    ): SpannableStringBuilder? {

        // Explicit colours win. When null, the colour is picked from the theme by message
        // direction, so quote and refresh calls share one palette.
        val uidTextColor1 = uidTextColor ?: if (isOutMessage) {
            IMThemeUtils.getInstance().colorModel.chatMyAtTextColor
        } else {
            IMThemeUtils.getInstance().colorModel.chatReceiveAtTextColor
        }

        val textColor1 = textColor ?: if (isOutMessage) {
            IMThemeUtils.getInstance().colorModel.chatDetailMeTextColor
        } else {
            IMThemeUtils.getInstance().colorModel.chatDetailReceiveTextColor
        }

        // Indexes users by uid, with a null uid stored under the empty key. If two users share a
        // uid, the last one in the list wins.
        val userListMap = userList?.associateBy { it.uid.orEmpty() }

        var atMessageSpan = SpanUtils()
        items?.forEach {
            // With SpanUtils, each setForegroundColor colours the segment appended just before it.
            // That is why "@" and the name are coloured separately, and the spaces stay
            // uncoloured.
            if (it.type == "u") {
                atMessageSpan = atMessageSpan.appendSpace(1f.dpToPx())
                // "@_all" renders as "@" plus the localized everyone label instead of looking up a
                // user.
                if (it.value == "@_all") {
                    atMessageSpan = atMessageSpan
                        .appendSpace(1f.dpToPx())
                        .append("@")
                        .setForegroundColor(uidTextColor1)
                        .appendSpace(1f.dpToPx())
                        .append(StringUtils.getString(R.string.string_all_at))
                        .setForegroundColor(uidTextColor1)
                } else {
                    // Prefers the user's showName. Without a match, it falls back to the second
                    // half of the raw value: for "abcdef" (length 6) substring(3, 6) gives "def";
                    // for length 7 it starts at index 3 and keeps 4 characters.
                    val uid = userListMap?.get(it.value)?.showName
                        ?: it.value?.substring(it.value!!.length / 2, it.value!!.length)
                    atMessageSpan = atMessageSpan
                        .appendSpace(1f.dpToPx())
                        .append("@")
                        .setForegroundColor(uidTextColor1)
                        .appendSpace(1f.dpToPx())
                        .append(uid ?: "")
                        .setForegroundColor(uidTextColor1)
                }
                // The 1dp gaps are 1dp before the mention, another 1dp before "@" and 1dp after
                // it; the 5dp gap after the name separates it from the following text.
                atMessageSpan = atMessageSpan.appendSpace(5f.dpToPx())
            } else {
                // A null value is appended as empty text, so a blank item adds nothing visible.
                atMessageSpan = atMessageSpan
                    .append(it.value.orEmpty())
                    .setForegroundColor(textColor1)
            }
        }
        return atMessageSpan.create()
    }

    /**
     * Sets the body text followed by a transparent copy of the time string. The copy takes up
     * width at the end of the last line without being seen. Does nothing when the body is empty,
     * which leaves the previous row's text in place.
     */
    private fun setContentText(vo: IMMessageVo, tvMessageContent: AppCompatTextView) {
        // Outgoing messages are timed by createTime and incoming ones by sendTime; setSendTime
        // uses the same rule for the visible label.
        val businessTime =
            if (vo.isOutMessage) vo.createTime else vo.sendTime

        val time = IMChatTime.getChatTimeSpanString(businessTime, vo.displayTime)

        val messageBody = vo.messageBody
        if (messageBody.isNullOrEmpty()) return
        // For outgoing messages the transparent tail is " " + time + the digit 1, one character
        // wider than the time itself. For incoming messages the tail is " " + time minus its last
        // character.
        val span = if (vo.isOutMessage) {
            SpanUtils()
                .append(messageBody)
                .append(" $time${1}")
                .setForegroundColor(getColor(R.color.transparent))
                .create()
        } else {
            SpanUtils()
                .append(messageBody)
                .append(" ${time.substring(0, time.length - 1)}")
                .setForegroundColor(getColor(R.color.transparent))
                .create()
        }
        // Link clicks in the span are routed through this movement method. onBind then clears the
        // plain click listener and keeps only the long press.
        tvMessageContent.movementMethod = ClickableMovementMethod.getInstance()
        tvMessageContent.text = span
    }

    /**
     * The indicator is hidden for incoming messages; isSingle is handed to showMessageStatus so it
     * can draw differently for single and group chats.
     */
    private fun setMessageStatus(status: Int, isSingle: Boolean, vo: IMMessageVo) {
        if (vo.isOutMessage) {
            imMessageSendingView?.visible()
            imMessageSendingView?.showMessageStatus(status, isSingle)
        } else {
            imMessageSendingView?.gone()
        }
    }

    /**
     * Writes sendTime into the bound message's createTime before choosing the label. For an
     * outgoing message the label therefore reflects the new value, while an incoming message still
     * shows its own sendTime.
     */
    private fun setSendTime(sendTime: Long) {
        imMessage?.createTime = sendTime

        val businessTime = if (imMessage?.isOutMessage == true) {
            imMessage?.createTime
        } else {
            imMessage?.sendTime
        }

        // A null time falls back to 0L.
        val time = IMChatTime.getChatTimeSpanString(businessTime ?: 0L, imMessage?.displayTime)
        tvMessageTime?.text = time
    }

    /**
     * Fills the translation area in one of two states. With translated text present, it shows the
     * divider, the text (emoji-converted at 20dp when it contains "["), and a success or failure
     * label chosen by translateStatus. With no text yet, it hides the divider and body and runs
     * the loading spinner with the "translating" label.
     */
    private fun showMessageTranslate(vo: IMMessageVo?) {
        val translateView = stubTranslateContent?.get()?.findViewById<ConstraintLayout?>(
            R.id.translateView
        )
        val translateLine = stubTranslateLine?.get()?.findViewById<View?>(R.id.translateLine)

        val translateContent = stubTranslateContent?.get()?.findViewById<AppCompatTextView>(
            R.id.translateContent
        )
        val translateLoading = stubTranslateDes?.get()?.findViewById<IMLoadingView>(
            R.id.imTranslateLoading
        )
        val translateDes = stubTranslateDes?.get()
            ?.findViewById<AppCompatTextView>(R.id.translateDes)
        // The label row is the root of this stub, so it is made visible directly rather than
        // looked up by id.
        val translateLoadingLayout = stubTranslateDes?.get()
        translateView?.visible()
        translateView?.setBackgroundColor(
            IMThemeUtils.getInstance().colorModel.chatMessageTranslatBg
        )
        // isNullOrEmpty on a null vo is true, so a null vo lands in the loading branch.
        if (!vo?.translateContent.isNullOrEmpty()) {
            translateLine?.visible()
            translateLine?.setBackgroundColor(
                IMThemeUtils.getInstance().colorModel.chatMessageTranslateDivider
            )
            translateContent?.visible()
            translateLoading?.gone()
            translateLoading?.stop()
            translateContent?.text =
                if (vo?.translateContent?.contains("[") == true) {
                    ExpressionUtils.instance1.createEmoji(
                        SpannableStringBuilder(vo.translateContent),
                        resources.getDimensionPixelSize(R.dimen.dp_20),
                        resources.getDimensionPixelSize(R.dimen.dp_20),
                        "20dp"
                    )
                } else {
                    vo?.translateContent
                }
            translateDes?.visible()
            translateLoadingLayout?.visible()
            // Only status 1 counts as success; any other value, including 0, draws the failure
            // label and failure text colour.
            if (vo?.translateStatus == 1) {
                translateDes?.text =
                    context.getString(R.string.translate, uiSetting.identificationName)
                translateDes?.setTextColor(
                    IMThemeUtils.getInstance().colorModel.chatMessageTranslateLabelText
                )
                translateContent?.setTextColor(
                    IMThemeUtils.getInstance().colorModel.chatMessageTranslateText
                )
                // A theme-supplied icon takes priority; the bundled resource is used only when the
                // theme value is null.
                IMThemeUtils.getInstance().colorModel.icChatTranslateSuccess?.let {
                    translateDes?.setCompoundDrawablesRelativeWithIntrinsicBounds(it, null, null, null)
                } ?: translateDes?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_chat_translate_success, 0, 0, 0
                )
            } else {
                translateDes?.text = context.getString(R.string.string_translate_failed)
                translateDes?.setTextColor(
                    IMThemeUtils.getInstance().colorModel.chatMessageTranslateLabelText
                )
                translateContent?.setTextColor(
                    IMThemeUtils.getInstance().colorModel.chatMessageTranslateFailText
                )
                IMThemeUtils.getInstance().colorModel.icChatTranslateFailed?.let {
                    translateDes?.setCompoundDrawablesRelativeWithIntrinsicBounds(it, null, null, null)
                } ?: translateDes?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_chat_translate_failed, 0, 0, 0
                )
            }
        } else {
            // Clears any success or failure icon left by an earlier bind of this recycled row, and
            // empties the old text, before showing the spinner.
            translateDes?.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            translateDes?.text = context.getString(R.string.translating)
            val colorTranslateDes =
                IMThemeUtils.getInstance().colorModel.chatMessageTranslateLabelText
            translateDes?.setTextColor(colorTranslateDes)
            translateContent?.text = ""
            translateLine?.gone()
            translateContent?.gone()
            translateLoading?.visible()
            translateDes?.visible()
            translateLoadingLayout?.visible()
            translateLoading?.start()
        }
    }

    /**
     * Picks the single-chat or group path by the outer message's chat id.
     */
    private fun showQuoteName(
        vo: IMMessageVo,
        message: IMMessageVo,
        tvQuoteMessageName: AppCompatTextView?
    ) {
        if (ChatId.isSingle(vo.onlyTwo)) {
            bindQuoteUserName(vo, message.uid, tvQuoteMessageName)
        } else {
            bindQuoteGroupName(vo, message.uid, tvQuoteMessageName)
        }
    }

    /**
     * When translation is off, only stubs whose isInflate is true are touched: the spinner is
     * stopped and the translation views are hidden and emptied, so the next translation starts
     * from a blank body.
     */
    private fun translateMessage(vo: IMMessageVo) {
        if (vo.isTranslate == true) {
            showMessageTranslate(vo)
        } else {
            if (stubTranslateDes?.isInflate == true) {
                stubTranslateDes?.get()?.gone()
                stubTranslateDes?.get()?.findViewById<IMLoadingView>(
                    R.id.imTranslateLoading
                )?.stop()
            }
            if (stubTranslateLine?.isInflate == true) {
                stubTranslateLine?.get()?.findViewById<View?>(R.id.translateLine)?.gone()
            }
            if (stubTranslateContent?.isInflate == true) {
                stubTranslateContent?.get()?.findViewById<ConstraintLayout?>(R.id.translateView)
                    ?.gone()
                stubTranslateContent?.get()?.findViewById<AppCompatTextView?>(
                    R.id.translateContent
                )?.text = ""
            }
        }
    }

    /**
     * Flashes the row mask in the search highlight colour matching the bound message's direction.
     */
    override fun itemViewMaskAnimated() {
        super.itemViewMaskAnimated()
        itemViewMaskAnimateBackground(
            if (imMessage?.isOutMessage == true) {
                IMThemeUtils.getInstance().colorModel.chaSearchLocationMyBg
            } else {
                IMThemeUtils.getInstance().colorModel.chaSearchLocationReceiveBg
            }
        )
    }

    /**
     * Full bind. imMessage is set first because the quote click handler, the contact listener and
     * the coroutines launched from here read it instead of the parameter.
     */
    override fun onBind(message: IMMessageVo, position: Int) {
        super.onBind(message, position)
        imMessage = message
        // Without a quote, an already inflated quote block is hidden so a recycled row does not
        // keep the previous message's quote.
        if (message.quoteMessageVo?.imMessageVo != null) {
            imMessage?.quoteMessageVo = message.quoteMessageVo
            bindQuoteMessage(message)
        } else {
            if (stubQuoteMessage?.isInflate == true) {
                stubQuoteMessage?.get()?.findViewById<LinearLayoutCompat?>(R.id.layoutQuoteMessage)
                    ?.gone()
            }
        }
        // Pads the side the bubble grows from: right for outgoing, left for incoming.
        if (message.isOutMessage) {
            messageContainerView?.setPadding(0, 0, dp7, 0)
        } else {
            messageContainerView?.setPadding(dp7, 0, 0, 0)
        }

        //消息翻译
        translateMessage(message)

        if (!message.isOutMessage) {
            //-------------Receive color set--------------------
            ContextCompat.getColor(context, R.color.text_0D1324)
            val colorReceiveTxLinkTheme = ContextCompat.getColor(context, R.color.theme_color_blue)
            tvMessageContent?.setLinkTextColor(colorReceiveTxLinkTheme)

            tvMessageContent?.setTextColor(
                IMThemeUtils.getInstance().colorModel.chatDetailReceiveTextColor
            )
            messageContainerView?.setMessageBackgroundColor(
                IMThemeUtils.getInstance().colorModel.chatDetailReceiveTextBgColor
            )

            // A message reached from search gets a highlight background. The background stays
            // fully opaque for 1000 ms, then fades from alpha 255 to 0 over 1000 ms. clearAnimator
            // first stops any running fade left from an earlier bind.
            if (message.isSearchMessage) {
                val background = DrawableUtils.searchMessageDrawable(
                    IMThemeUtils.getInstance().colorModel.chaSearchLocationReceiveBg
                )
                layoutContent?.background = background
                layoutContent?.background?.alpha = 255
                clearAnimator()
                mAnimator = ObjectAnimator.ofInt(255, 0).apply {
                    addUpdateListener {
                        val animatedValue = it.animatedValue as Int
                        layoutContent?.background?.alpha = animatedValue
                    }
                    // Clearing the flag when the fade ends keeps a later rebind of the same
                    // message from replaying the highlight.
                    doOnEnd {
                        message.isSearchMessage = false
                    }
                    startDelay = 1000
                    setDuration(1000)
                    start()
                }
            } else {
                // Non-search rows reset to a transparent background, so a highlight from an
                // earlier message does not carry over.
                layoutContent?.setBackgroundColor(getColor(R.color.transparent))
                layoutContent?.background?.alpha = 1
            }
            tvMessageTime?.setTextColor(
                IMThemeUtils.getInstance().colorModel.chatDetailReceiveTimeColor
            )
            val blackBoxBackground = DrawableUtils.bgReceiveTextMessageOutLine(
                IMThemeUtils.getInstance().colorModel.chatDetailReceiveTextFrameColor
            )
            layoutTextMessage?.background = blackBoxBackground
        } else {
            //-------------Send color set----------------------
            ContextCompat.getColor(context, R.color.text_0D1324)
            val colorReceiveTxLinkTheme = ContextCompat.getColor(context, R.color.theme_color_blue)
            tvMessageContent?.setLinkTextColor(colorReceiveTxLinkTheme)

            tvMessageContent?.setTextColor(
                IMThemeUtils.getInstance().colorModel.chatDetailMeTextColor
            )
            messageContainerView?.setMessageBackgroundColor(
                IMThemeUtils.getInstance().colorModel.chatDetailMeTextBgColor
            )

            // Same highlight fade as the incoming branch, using the sender-side search colour.
            if (message.isSearchMessage) {
                val background = DrawableUtils.searchMessageDrawable(
                    IMThemeUtils.getInstance().colorModel.chaSearchLocationMyBg
                )
                layoutContent?.background = background
                layoutContent?.background?.alpha = 255
                clearAnimator()
                mAnimator = ObjectAnimator.ofInt(255, 0).apply {
                    addUpdateListener {
                        val animatedValue = it.animatedValue as Int
                        layoutContent?.background?.alpha = animatedValue
                    }
                    doOnEnd {
                        message.isSearchMessage = false
                    }
                    startDelay = 1000
                    setDuration(1000)
                    start()
                }
            } else {
                layoutContent?.setBackgroundColor(getColor(R.color.transparent))
                layoutContent?.background?.alpha = 1
            }
            tvMessageTime?.setTextColor(
                IMThemeUtils.getInstance().colorModel.chatDetailMeTimeColor
            )
            val blackBoxBackground = DrawableUtils.bgSenderTextMessageOutLine(
                IMThemeUtils.getInstance().colorModel.chatDetailMeTextFrameColor
            )
            layoutTextMessage?.background = blackBoxBackground
        }
        //发送内容
        tvMessageContent?.let { setContentText(message, it) }
        //超链接点击
        tvMessageContent?.setOnClickListener(null)
        //长按
        tvMessageContent?.setOnLongClickListener {
            // Long press passes true as the last argument and returns true, which consumes the
            // event so no click follows.
            onItemViewClick(messageContainerView, layoutPosition, getItem(layoutPosition), true)
            true
        }
        // Passes the message's own createTime, so for a full bind setSendTime only recomputes the
        // label.
        setSendTime(message.createTime)
        //发送中组件
        val isSingle = ChatId.isSingle(message.onlyTwo)
        // Uses the status stored on the message; the payload path instead takes a fresh status
        // from the bundle.
        setMessageStatus(message.status, isSingle, message)
    }

    /**
     * Shows the quote's stored display name, or hides the name view when the quoted message is
     * missing, empty or deleted.
     */
    @SuppressLint("SetTextI18n")
    fun showQuoteName(vo: IMMessageVo, tvQuoteMessageName: AppCompatTextView?) {
        val message = vo.quoteMessageVo?.imMessageVo
        if (message == null || message.messageBody.isNullOrEmpty() || message.isDelete) {
            tvQuoteMessageName?.gone()
        } else {
            tvQuoteMessageName?.text = vo.quoteMessageVo?.name.toString()
            tvQuoteMessageName?.visible()
        }
    }

    /**
     * Partial bind for item changes that carry payloads. It applies only the first payload, and
     * only when it is a Bundle, and it updates only the parts named by its keys.
     */
    override fun onBind(imMessage: IMMessageVo, position: Int, payloads: MutableList<Any>) {
        super.onBind(imMessage, position, payloads)
        // An empty payload list means a full rebind, which the other onBind overload handles.
        if (payloads.isEmpty()) return

        Log.w(TAG, "onBind: payload================================")
        // The parameter shadows the property. This compares against the stored message and ignores
        // a payload meant for a different mid.
        if (imMessage.mid != this.imMessage?.mid) return
        val bundle = payloads[0] as? Bundle ?: return
        for (key in bundle.keySet()) {
            // A null key is skipped with continue instead of ending the loop; unknown keys fall
            // through and do nothing.
            when (key ?: continue) {
                "Translate" -> {
                    translateMessage(imMessage)
                }

                "SendTime" -> {
                    // Passes 0 if the key maps to no long, which setSendTime then writes into
                    // createTime.
                    setSendTime(bundle.getLong("SendTime", 0))
                }

                "MessageStatus" -> {
                    // Updates both this cell's indicator and the superclass's status handling with
                    // the same value; a missing value reads as 0.
                    val status = bundle.getInt("MessageStatus", 0)
                    setMessageStatus(status, ChatId.isSingle(imMessage.onlyTwo), imMessage)
                    updateMessageStatus(status)
                }
            }
        }
    }

    /**
     * Re-renders a quoted at-mention text on the main dispatcher after the current bind, using
     * default direction colours and the quoted message's atUserList at that time.
     */
    private fun refreshAtGroupMember(
        chatId: String?,
        atItems: List<AtMessageContentItem>?
    ) {
        (context as? LifecycleOwner)?.lifecycleScope?.launch(Dispatchers.Main) {
            // Skips the redraw when there is no chat id or no items, or when the row no longer
            // holds a message with a quote.
            if (chatId.isNullOrEmpty() || atItems.isNullOrEmpty()) return@launch
            val message = imMessage ?: return@launch
            val quoteMessage = message.quoteMessageVo?.imMessageVo ?: return@launch
            stubQuoteMessage?.get()?.findViewById<AppCompatTextView>(R.id.tvQuoteMessageContent)?.text =
                getAtMessage(atItems, quoteMessage.atUserList, message.isOutMessage)
        }
    }
}
