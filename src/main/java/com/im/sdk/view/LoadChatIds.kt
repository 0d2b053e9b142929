package com.im.sdk.view

/**
 * Loads the chat ids through the view model.
 */
internal suspend fun ConversationView.loadChatIds() {
    // Suspends until the view model's getChatIds call returns.
    mIMConversationViewModel.getChatIds()
}
