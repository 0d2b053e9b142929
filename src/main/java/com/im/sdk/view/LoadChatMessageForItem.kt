package com.im.sdk.view

import com.im.sdk.IMSdk
import com.im.sdk.view.vo.IMConversationVo

/**
 * Loads the chat messages of the given conversation item.
 */
fun ConversationView.loadChatMessageForItem(item: Any) {
    // Throws ClassCastException when item is not an IMConversationVo.
    mIMConversationViewModel.imSdk.loadChatMessage((item as IMConversationVo).chatId)
}

/** The chat screen made last reloads its newest messages when it shows the chat chatId. */
internal fun IMSdk.loadChatMessage(chatId: String?) {
    (chatView?.get() as? ChatView)?.takeIf { it.chatId == chatId }?.loadMessageList()
}
