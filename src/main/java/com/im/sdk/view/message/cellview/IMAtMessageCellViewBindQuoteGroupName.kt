/*
 * Fetches the quoted sender's group-member name and stores it on the message's quote, then shows
 * it on the main thread.
 */
package com.im.sdk.view.message.cellview

import com.im.sdk.logic.info.GroupMemberInfo
import com.im.sdk.logic.manager.IMGroupMemberManager
import com.im.sdk.view.vo.IMMessageVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun IMAtMessageCellView.loadQuoteGroupName(message: IMMessageVo, uid: String?) {
    val info: GroupMemberInfo = IMGroupMemberManager.getInstance1().getGroupMemberInfo(message.chatId ?: "", uid
            ?: "", imContext)
    message.quoteMessageVo?.name = info.userName ?: ""
    withContext(Dispatchers.Main) {
        // The cell may have been rebound to another message during the lookup, so a stale result
        // is not drawn.
        if (messageVo !== message) return@withContext
        showQuoteGroupName(message)
    }
}
