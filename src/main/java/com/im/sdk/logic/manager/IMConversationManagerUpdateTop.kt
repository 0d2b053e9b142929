/*
 * Delegates updating a chat's top state straight to updateTopBySyncCmd, passing the same context.
 */
package com.im.sdk.logic.manager

import com.im.sdk.IMSdk

internal suspend fun IMConversationManager.updateTop(
    chatId: String,
    imContext: IMSdk.IMSDKContext
) {
    updateTopBySyncCmd(chatId, imContext)
}
