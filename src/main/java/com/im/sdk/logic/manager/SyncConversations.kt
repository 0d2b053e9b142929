package com.im.sdk.logic.manager

import com.im.sdk.IMSdk

/**
 * Passes the messages and chat ids to saveOrUpdateConversations; an empty message list makes this
 * a no-op.
 */
suspend fun syncConversations(
    needInsertMessages: List<com.im.sdk.db.model.IMMessageEntity>?,
    chatIds: Set<String>,
    imContext: IMSdk.IMSDKContext,
    imDelegate: IMSdk.IMDelegate?
) {
    // Only an empty list is skipped; a null list is still passed on
    if (needInsertMessages?.isEmpty() != true) {
        IMConversationApiManager.saveOrUpdateConversations(
            needInsertMessages,
            chatIds,
            imContext,
            imDelegate
        )
    }
}
