package com.im.sdk.view

import com.im.sdk.IMSdk
import com.im.sdk.config.IMSdkError
import com.im.sdk.db.cache.getAk
import com.im.sdk.db.cache.getShareUserId
import com.im.sdk.id.ChatId
import com.im.sdk.logic.manager.IMConversationManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun IMConversationViewModel.setChatCloseTopTask(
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
    // Unpinning clears the top flag and resets the start time to zero.
    val result = IMConversationManager.updateTop(
        chatId = chatId,
        isTop = 0,
        topStartTime = 0,
        imContext = imContext,
    )
    // Only the callbacks run on the main thread.
    withContext(Dispatchers.Main) {
        setChatCloseTopCallback(result, onFail, onSuccess)
    }
}
