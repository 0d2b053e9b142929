package com.im.sdk.view

import com.im.sdk.view.vo.IMConversationVo

/** Pushes the loaded conversations to the adapter. */
private fun ConversationView.showConversationsFromData(result: List<IMConversationVo>) {
    // Delegates directly to showConversations with the same list.
    showConversations(result)
}
