package com.im.sdk.view

import android.util.Log
import com.blankj.utilcode.util.ThreadUtils
import com.im.sdk.view.vo.IMConversationVo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Handles a preloaded conversation list: clears the preload flow, loads the chat ids when the list
 * is empty and shows the list on the main thread.
 */
internal suspend fun ConversationView.handlePreloadedConversations(
    list: List<IMConversationVo>?,
    scope: CoroutineScope
) {
    Log.d(TAG, "preloadConversationsFlow() called size = ${list?.size} is main ${ThreadUtils.isMainThread()}")
    // Null returns early and leaves the preload flow set.
    if (list == null) return
    mIMConversationViewModel.imSdk.preloadConversationsFlow = null

    if (list.isEmpty()) {
        // Launched, not awaited, so showing the list does not wait for the chat-id load.
        scope.launch(dispatcher) {
            loadChatIds()
        }
    }
    withContext(Dispatchers.Main) {
        showLoadedConversations(list)
    }
}
