/*
 * Shows the conversation's last message content on this item, but only when its chat id matches
 * mChatId.
 */
package com.im.sdk.view.conversation

import com.im.sdk.view.vo.IMConversationVo

internal fun IMItemConversationView.setMessageTextIfSameChatFirst(imConversationVo: IMConversationVo) {
    if (mChatId != imConversationVo.chatId) return
    setMessageText(imConversationVo.lastMessageContent)
}
