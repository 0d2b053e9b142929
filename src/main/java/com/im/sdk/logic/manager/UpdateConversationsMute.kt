/*
 * Writes the given isMute value to the conversation rows of the listed chat ids.
 */
package com.im.sdk.logic.manager

import com.im.sdk.IMSdk
import com.im.sdk.db.getIMDataBase

suspend fun updateConversationsMute(
    chatIds: List<String>,
    imContext: IMSdk.IMSDKContext,
    isMute: Int
) {
    // Duplicate chat ids collapse in the set, so each row is targeted once.
    imContext.userDbQueue.getIMDataBase().conversationDao()
        .updateMutes(chatIds.toSet(), isMute)
}
