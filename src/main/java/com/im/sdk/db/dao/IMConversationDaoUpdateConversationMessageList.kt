/*
 * Hands the message result list to the conversation DAO unchanged; the block body discards any
 * value the DAO call returns.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.result.IMConversationMessageResult

suspend fun InnerIMDataBase.updateConversationMessageList(list: List<IMConversationMessageResult>) {
    conversationDao().updateConversationMessageList(list)
}
