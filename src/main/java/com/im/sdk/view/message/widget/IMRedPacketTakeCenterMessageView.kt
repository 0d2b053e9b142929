/*
 * Shows a centered chat notice for a red packet being taken, with its text built from the message
 * content. bind first cancels any text job still running, then checks the view tag for a
 * RedPacketTakeCenterContent cached by an earlier build. If that cache has the same recordId and
 * non-blank text, the text is shown at once; otherwise setShowText builds it on an IO coroutine.
 * The build swaps a placeholder for a colored localized string, then on the main thread shows the
 * result and stores it in the tag. Each bind also reports the red packet status to the delegate
 * and sets the click handler.
 */
package com.im.sdk.view.message.widget

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.im.sdk.IMSdk
import com.im.sdk.R
import com.im.sdk.databinding.ImViewItemMessageRedPacketTakeCenterBinding
import com.im.sdk.logic.content.IMRedPacketCenterMessageContent
import com.im.sdk.view.ChatView
import com.im.sdk.view.ext.click
import com.im.sdk.view.ext.visible
import com.im.sdk.view.theme.IMThemeUtils
import com.im.sdk.view.vo.IMMessageVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * @param context                上下文 [Context]。
 */
internal class IMRedPacketTakeCenterMessageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    /**
     * Inflated once, with this layout as parent, when the view is constructed.
     */
    private val mBinding =
        ImViewItemMessageRedPacketTakeCenterBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Kept so that bind can cancel a text build still running for an earlier message before it
     * starts a new one, since a late result would otherwise overwrite the current row.
     */
    private var textJob: Job? = null

    /**
     * 设置聊天内文字内容。
     * @param content [IMRedPacketCenterMessageContent]。
     */
    private fun setShowText(
        content: IMRedPacketCenterMessageContent?,
        chatId: String?,
        imContext: IMSdk.IMSDKContext,
        delegate: IMSdk.IMDelegate? = null
    ) {
        // Clears old text so the previous message's text does not show while the new one is built;
        // if the context is not a LifecycleOwner, the text stays empty.
        mBinding.tvRedPacketTakeCenter.text = ""
        if (context !is LifecycleOwner) {
            //非 LifecycleOwner，直接退出
            return
        }
        // Runs in the owner's lifecycleScope, so it is cancelled when that lifecycle is destroyed;
        // the text is built on IO and only the view updates switch to Main.
        textJob = (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
            val builder: SpannableStringBuilder?
            val contentS = content?.getRedPacketTextContent(
                chatId = chatId,
                context = imContext,
                delegate = delegate
            )
            // The first marker found, checked in order gift1 to gift4, wins. For example, "A
            // @{gift2} B" splits into "A " and " B" and becomes "A " + gift_2 text + " B". Only
            // the first two split parts are kept.
            when {
                (contentS != null && contentS.contains("@{gift1}")) -> {
                    val list = contentS.split("@{gift1}")
                    // In SpanUtils, setForegroundColor styles the last appended piece, so only the
                    // localized gift text gets the highlight color.
                    builder = SpanUtils()
                        .append(list.getOrNull(0) ?: "")
                        .append(StringUtils.getString(R.string.string_red_packet_gift_1))
                        .setForegroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.c_5e53
                            )
                        )
                        .append(list.getOrNull(1) ?: "")
                        .create()
                }

                (contentS != null && contentS.contains("@{gift2}")) -> {
                    val list = contentS.split("@{gift2}")
                    builder = SpanUtils()
                        .append(list.getOrNull(0) ?: "")
                        .append(StringUtils.getString(R.string.string_red_packet_gift_2))
                        .setForegroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.c_5e53
                            )
                        )
                        .append(list.getOrNull(1) ?: "")
                        .create()
                }

                (contentS != null && contentS.contains("@{gift3}")) -> {
                    val list = contentS.split("@{gift3}")
                    builder = SpanUtils()
                        .append(list.getOrNull(0) ?: "")
                        .append(StringUtils.getString(R.string.string_red_packet_gift_3))
                        .setForegroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.c_5e53
                            )
                        )
                        .append(list.getOrNull(1) ?: "")
                        .create()
                }

                (contentS != null && contentS.contains("@{gift4}")) -> {
                    val list = contentS.split("@{gift4}")
                    builder = SpanUtils()
                        .append(list.getOrNull(0) ?: "")
                        .append(StringUtils.getString(R.string.string_red_packet_gift_4))
                        .setForegroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.c_5e53
                            )
                        )
                        .append(list.getOrNull(1) ?: "")
                        .create()
                }

                else -> {
                    // Also handles a null contentS, which gives only the title text. If "@{gift}"
                    // is absent, split returns the whole string as one part, so "Hello" becomes
                    // "Hello" followed by the title.
                    val list = contentS?.split("@{gift}")
                    builder = SpanUtils()
                        .append(list?.getOrNull(0) ?: "")
                        .append(StringUtils.getString(R.string.string_red_packet_title))
                        .setForegroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.c_5e53
                            )
                        )
                        .append(list?.getOrNull(1) ?: "")
                        .create()
                }
            }

            // Caches the built text with its recordId so that a later bind of the same record can
            // skip the rebuild.
            RedPacketTakeCenterContent().apply {
                recordId = content?.recordId ?: ""
                contentText = builder
                withContext(Dispatchers.Main) {
                    showText(builder)
                    // Sets the view's own tag, not a member of the cache object, and does so on
                    // Main alongside the text update.
                    tag = this@apply
                }
            }
        }
    }

    private fun showText(builder: SpannableStringBuilder?) {
        mBinding.ivRedPacketTakeCenterTag.visible()
        // Any "@{" left in the result is an unreplaced placeholder, so the unknown-message text is
        // shown instead; the theme color is not applied in that case.
        if (builder != null && builder.contains("@{")) {
            mBinding.tvRedPacketTakeCenter
                .text = StringUtils.getString(R.string.unknown_message)
            return
        }
        mBinding.tvRedPacketTakeCenter
            .setText(builder)
        mBinding.tvRedPacketTakeCenter
            .setTextColor(IMThemeUtils.instance1.colorModel.chatDetailTransparentTextColor)
    }

    /**
     * 绑定消息内容。
     *
     * @param message 消息内容 [IMMessageVo]。
     */
    internal fun bind(
        message: IMMessageVo?,
        chatId: String?,
        imContext: IMSdk.IMSDKContext,
        delegate: ChatView.ChatDelegate? = null, userDelegate: IMSdk.IMDelegate? = null
    ) {
        // Cancels first, so that at most one build for this view is running at a time.
        textJob?.cancel()
        val recordId = tag
        val content = message?.imRedPacketCenterMessageContent
        if (recordId != null && recordId is RedPacketTakeCenterContent) {
            // Reuses the cache only for the same recordId. When content is null its recordId is
            // null, which never equals the cached non-null string, so the text is rebuilt.
            if (recordId.recordId == content?.recordId)
                if (recordId.contentText.isNullOrBlank()) {
                    setShowText(
                        content = content,
                        chatId = chatId,
                        imContext = imContext,
                        delegate = userDelegate
                    )
                } else {
                    showText(recordId.contentText)
                }
            else {
                setShowText(
                    content = content,
                    chatId = chatId,
                    imContext = imContext,
                    delegate = userDelegate
                )
            }
        } else {
            setShowText(
                content = content,
                chatId = chatId,
                imContext = imContext,
                delegate = userDelegate
            )
        }
        // Reported on every bind, whichever text path ran; a missing amid or outTradeNo is passed
        // as "".
        delegate?.onRedPacketStatusChange(message?.amid ?: "", content?.outTradeNo ?: "")
        // Replaced on each bind, so a click always reports the message bound last.
        mBinding.tvRedPacketTakeCenterBox.click {
            delegate?.onRedPacketNoticeMessageClick(message?.amid ?: "", content?.outTradeNo ?: "")
        }
    }

    /**
     * Stored in the view tag as a per-view cache of the last built text and the record it belongs
     * to.
     */
    inner class RedPacketTakeCenterContent {
        var recordId: String = ""
        var contentText: SpannableStringBuilder? = null
    }
}
