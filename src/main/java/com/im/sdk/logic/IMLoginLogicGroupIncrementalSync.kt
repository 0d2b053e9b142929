/*
 * Requests incremental group updates for every chat id stored in the user's local conversation
 * table.
 */
package com.im.sdk.logic

import com.im.sdk.IMSdk
import com.im.sdk.db.getIMDataBase
import com.im.sdk.logic.manager.IMConversationApiManager

suspend fun IMSdk.groupIncrementalSync(imContext: IMSdk.IMSDKContext) {
    val chatIds = getIMDataBase(imContext.userDbQueue).conversationDao().queryChatIds()
    // A null or empty id list ends the step without a request.
    if (chatIds.isNullOrEmpty()) {
        return
    }
    IMConversationApiManager.groupIncrementalUpdate(chatIds.toList(),imContext)
}
