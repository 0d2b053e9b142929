/*
 * Sets this item's text to the last message content when chat ids match, passing null content
 * through unchanged rather than replacing it.
 */
package com.im.sdk.view.conversation

import com.im.sdk.view.vo.IMConversationVo

internal fun IMItemConversationView.setNullableMessageTextIfSameChat(imConversationVo: IMConversationVo?) {
    if (mChatId != imConversationVo?.chatId) return
    setMessageText(imConversationVo?.lastMessageContent)
}
