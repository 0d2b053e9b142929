package com.im.sdk.view

import com.im.sdk.view.vo.IMConversationVo

/**
 * Shows the preloaded conversations.
 */
internal fun ConversationView.showLoadedConversations(list: List<IMConversationVo>) {
    // Called inside the main dispatcher by handlePreloadedConversations.
    showConversations(list)
}
