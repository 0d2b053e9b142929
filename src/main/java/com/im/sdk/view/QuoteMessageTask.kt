/*
 * Builds a message's quote preview and passes it to the chat view's delegate together with the
 * sender's aUid, the amid and the position; only that callback runs on the main thread.
 */
package com.im.sdk.view

import android.text.SpannableStringBuilder
import com.im.common.utils.ExpressionUtils
import com.im.sdk.R
import com.im.sdk.logic.manager.IMAtMessageManager
import com.im.sdk.logic.manager.IMUserManager
import com.im.sdk.view.ext.convertText
import com.im.sdk.view.theme.IMThemeUtils
import com.im.sdk.view.vo.IMMessageVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun quoteMessageTask(
    item: IMMessageVo,
    chatView: ChatView,
    position: Int
) {
    // Type 5 puts the attachment name after the converted text, and gives the text "null" when
    // there is no attachment; type 15 draws at-mentions in theme colours and then emoji at 16dp;
    // other types use the converted text only.
    val quoteContent = when (item.messageType) {
        5 -> {
            "${convertText(item.messageType, item.messageBody)}${item.imAttachment?.name}"
        }
        15 -> {
            val sp = IMAtMessageManager.getInstance().getAtMessage(
                item.chatId,
                item.imAtMessageContent?.items,
                item.isOutMessage,
                chatView.imSdk.imContext,
                IMThemeUtils.instance1.colorModel.chatReceiveAtTextColor,
                IMThemeUtils.instance1.colorModel.chatDetailReceiveTextColor
            )
            ExpressionUtils.instance1.createEmoji(
                SpannableStringBuilder(sp),
                chatView.resources.getDimensionPixelSize(R.dimen.dp_16),
                chatView.resources.getDimensionPixelSize(R.dimen.dp_16)
            )
        }
        else -> {
            convertText(item.messageType, item.messageBody)
        }
    }

    // Empty when the user is not found or has no aUid.
    val auid =
        IMUserManager.getUserInfo(item.uid, chatView.imSdk.imContext)?.aUid
            ?: ""
    val amid = item.amid

    withContext(Dispatchers.Main) {
        chatView.delegate?.onMessageQuoteAct(amid, auid, quoteContent, position)
    }
}
