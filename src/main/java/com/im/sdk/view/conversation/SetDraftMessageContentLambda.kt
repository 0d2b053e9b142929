/*
 * Builds the draft preview for a conversation list item. It renders the draft's content by message
 * type, then prefixes a colored draft label and passes both to updateDraftMessageText. The
 * rendering runs in the caller's coroutine context; only the view update switches to
 * Dispatchers.Main.
 */
package com.im.sdk.view.conversation

import com.blankj.utilcode.util.SpanUtils
import com.im.sdk.IMSdk
import com.im.sdk.R
import com.im.sdk.config.IMUiSetting
import com.im.sdk.view.ext.convertText
import com.im.sdk.view.ext.dpToPx
import com.im.sdk.view.theme.IMThemeUtils
import com.im.sdk.view.vo.IMConversationVo
import com.im.sdk.view.vo.IMMessageVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun IMItemConversationView.setDraftMessageContentLambda(isEvent: Boolean, draftMessage: IMMessageVo?, imContext: IMSdk.IMSDKContext, lastMessageText: CharSequence?, imConversationVo: IMConversationVo) {
    // For event-triggered calls the delegate stays null, so the type 18, 81 and 12 renderers get
    // no delegate.
    var delegate: IMSdk.IMDelegate? = null;
    if (!isEvent) {
        delegate = imDelegate;
    }
    var richContent: CharSequence? = null;
    // A null draft renders nothing, leaving richContent null and the bare label.
    draftMessage?.apply {
        when (messageType) {
            15 -> {
                richContent = getAttMessage(draftMessage, imContext)
            }
            18 -> {
                // If this type's content object is absent, richContent stays null, which also
                // drops the colon from the label.
                richContent = draftMessage.imUidTextMessageContent?.getTextContent(
                        draftMessage.chatId,
                        imContext,
                        delegate,
                        imUiSetting ?: IMUiSetting()
                )
            }
            81 -> {
                richContent = draftMessage.imRevokeMessageContent?.getTextContent(draftMessage.chatId, imContext, delegate)
            }
            12 -> {
                richContent = draftMessage.imRedPacketCenterMessageContent?.getRedPacketTextContent(draftMessage.chatId, imContext, delegate)
            }
            else -> {
                richContent = convertText(messageType, lastMessageText)
            }
        }
    }
    val textProperty = IMThemeUtils.getInstance1().colorModel.listTypeDraftTextColor
    // The colon is added only when content follows it; null or empty content gives the label
    // alone.
    val decorationString = if(richContent?.isNotEmpty() == true){
        SpanUtils().append(context.getString(R.string.chat_draft) + ":")
    }else {
        SpanUtils().append(context.getString(R.string.chat_draft))
    }
    val text = decorationString
            .setForegroundColor(textProperty)
            .appendSpace(4f.dpToPx())
            .create()
    withContext(Dispatchers.Main) {
        updateDraftMessageText(imConversationVo, text, richContent)
    }
}
