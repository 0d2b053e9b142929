package com.im.sdk.view

import com.im.sdk.logic.manager.IMConversationManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ConversationView.updateConversationAndSetting(chatIds: Set<String>) {
    // The lookup runs on the caller's dispatcher, and the adapter is touched only on Main.
    val isMuteMap = IMConversationManager.getConversationMuteByChatIds(chatIds, mIMConversationViewModel.imSdk.imContext)
    withContext(Dispatchers.Main) {
        applyMuteStates(isMuteMap)
    }
}
