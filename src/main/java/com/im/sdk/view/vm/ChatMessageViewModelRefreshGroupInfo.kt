/*
 * Refreshes one group without needing a suspend caller by launching on viewModelScope, so the work
 * stops when the view model is cleared.
 */
package com.im.sdk.view.vm

import androidx.lifecycle.viewModelScope
import com.im.sdk.IMSdk
import com.im.sdk.logic.manager.IMConversationApiManager
import kotlinx.coroutines.launch

fun ChatMessageViewModel.runRefreshGroupInfo(chatId:String,imContext: IMSdk.IMSDKContext){
    viewModelScope.launch {
        // The forced list refresh runs as a child, concurrently with the incremental update, and
        // the outer job completes after both.
        launch {
            IMConversationApiManager.refreshGroupList(setOf(chatId), forceUpdate = true, imContext = imContext)
        }
        IMConversationApiManager.groupIncrementalUpdate(listOf(chatId),imContext)
    }
}
