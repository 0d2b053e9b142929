/*
 * Asks the group member manager to refresh member details for one conversation, sending a single
 * pair of its aChatId and its last message's uid.
 */
package com.im.sdk.view.conversation

import com.im.sdk.IMSdk
import com.im.sdk.logic.manager.IMGroupMemberManager
import com.im.sdk.view.vo.IMConversationVo

internal suspend fun refreshGroupMembers(
    imConversationVo: IMConversationVo?,
    imContext: IMSdk.IMSDKContext,
    userDelegate: IMSdk.IMDelegate
) {
    val chatUids = mutableListOf<Pair<String, String>>()

    // A null conversation or missing last message still adds one pair, with empty strings in the
    // missing places.
    chatUids.add(
        Pair(
            imConversationVo?.aChatId ?: "",
            imConversationVo?.lastImMessage?.uid ?: ""
        )
    )

    IMGroupMemberManager.getInstance1().refreshGroupMemberInfos(
        chatUids,
        imContext,
        userDelegate
    )
}
