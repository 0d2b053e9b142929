package com.im.sdk.view

import com.im.sdk.IMSdk
import com.im.sdk.config.IMSdkError
import com.im.sdk.db.cache.getAk
import com.im.sdk.db.cache.getShareUserId
import com.im.sdk.id.ChatId
import com.im.sdk.logic.manager.IMConversationManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun IMConversationViewModel.setChatTopTask(
    imContext: IMSdk.IMSDKContext,
    aChatId: String,
    onFail: (() -> Unit)? = null,
    onSuccess: (() -> Unit)? = null,
) {
    val userId = getShareUserId(imContext)
    // An empty shared user id is reported as an expired token, and no update is sent.
    if (userId.isEmpty()) {
        imDelegate?.onError(IMSdkError.TOKEN_EXPIRE.value)
        return
    }
    val ak = getAk(imContext)
    val chatId = ChatId.create(aChatId, ak)
    // The pin time is in epoch milliseconds, taken just before the update is sent.
    val topStartTime = System.currentTimeMillis()
    val result = IMConversationManager.updateTop(
        chatId = chatId,
        isTop = 1,
        topStartTime = topStartTime,
        imContext = imContext
    )
    // Only the callbacks run on the main thread.
    withContext(Dispatchers.Main) {
        setChatTopCallback(result, onFail, onSuccess)
    }
}
