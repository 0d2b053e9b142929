/*
 * Fetches the conversation rows for the listed chat ids, whether they are muted or not.
 */
package com.im.sdk.logic.manager

import com.im.sdk.IMSdk
import com.im.sdk.db.getIMDataBase

suspend fun loadMutedConversations(
    chatIds: List<String>,
    imContext: IMSdk.IMSDKContext
): List<com.im.sdk.db.model.IMConversationEntity> {
    // A null DAO result becomes an empty list, so callers never receive null.
    return imContext.userDbQueue.getIMDataBase().conversationDao()
        .queryConversationList(chatIds.toSet()) ?: ArrayList()
}
