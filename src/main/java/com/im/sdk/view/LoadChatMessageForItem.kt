package com.im.sdk.view

import com.im.sdk.view.vo.IMConversationVo

/**
 * Loads the chat messages of the given conversation item.
 */
fun ConversationView.loadChatMessageForItem(item: Any) {
    // Throws ClassCastException when item is not an IMConversationVo.
    mIMConversationViewModel.imSdk.loadChatMessage((item as IMConversationVo).chatId)
}
