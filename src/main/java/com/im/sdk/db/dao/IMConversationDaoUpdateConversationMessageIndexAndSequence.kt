/*
 * Forwards the index-and-sequence result list to the conversation DAO in a single call; the block
 * body makes this function return Unit.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.result.IMConversationMessageIndexResult

suspend fun InnerIMDataBase.updateConversationMessageIndexAndSequence(list: List<IMConversationMessageIndexResult>) {
    conversationDao().updateConversationMessageIndexAndSequence(list)
}
