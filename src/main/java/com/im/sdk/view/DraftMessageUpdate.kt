package com.im.sdk.view

/** Updates the conversation of a chat whose draft message changed. */
internal suspend fun ConversationView.onDraftMessageUpdate(chatId: String?) {
    // A null chatId is passed on as a one-element set.
    updateConversation(setOf(chatId))
}
