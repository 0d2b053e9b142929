/*
 * Refreshes one chat in two steps, first its conversation data and then its group members, each
 * call getting a one-item id list.
 */
package com.im.sdk.logic.manager

import com.im.sdk.IMSdk

suspend fun insertOrUpdateConversation(chatId: String, imContext: IMSdk.IMSDKContext) {
    IMConversationApiManager.groupIncrementalUpdate(chatIds= listOf(chatId), imContext = imContext)
    IMGroupMemberManager.getInstance1().refreshGroupMembers(groupIds = listOf(chatId), imContext = imContext)
}
