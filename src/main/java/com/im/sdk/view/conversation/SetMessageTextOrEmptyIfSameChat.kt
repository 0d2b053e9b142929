/*
 * Sets this item's text to the last message content when chat ids match. A null conversation
 * passes only if mChatId is null, and then shows an empty string.
 */
package com.im.sdk.view.conversation

import com.im.sdk.view.vo.IMConversationVo

internal fun IMItemConversationView.setMessageTextOrEmptyIfSameChat(imConversationVo: IMConversationVo?) {
    if (mChatId != imConversationVo?.chatId) return
    setMessageText(imConversationVo?.lastMessageContent ?: "")
}
