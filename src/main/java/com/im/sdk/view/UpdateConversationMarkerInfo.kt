package com.im.sdk.view

import android.os.Bundle
import com.im.sdk.logic.manager.IMConversationManager
import com.im.sdk.view.vo.IMConversationVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Refreshes the marker and subtitle of the listed conversations whose chatId is in [eventChatIds],
 * based on their stored group conversation, and updates each row on the main thread.
 */
private suspend fun ConversationView.updateConversationMarkerInfo(eventChatIds: Set<String>) {
    for (item in mConversationAdapter.data) {
        if (item !is IMConversationVo || !eventChatIds.contains(item.chatId)) continue
        // A null chatId is looked up as an empty string, and a null entity clears marker and
        // subtitle.
        val entity = IMConversationManager.getGroupConversation(
            item.chatId ?: "",
            mIMConversationViewModel.imSdk.imContext
        )
        item.marker = entity?.marker
        item.subName = entity?.subName
        val idx = mConversationAdapter.data.indexOf(item)
        val bundle = Bundle()
        bundle.putString("mark", entity?.marker)
        bundle.putString("subtitle", entity?.subName)
        // Each matching row gets its own switch to the main thread.
        withContext(Dispatchers.Main) {
            notifyMarkerInfoChanged(idx, bundle)
        }
    }
}
