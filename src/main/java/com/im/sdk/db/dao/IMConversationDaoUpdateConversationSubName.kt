/*
 * Suspend wrapper passing the sub-name result list to the conversation DAO in one call, returning
 * Unit.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.view.vo.IMConversationSubNameResult

suspend fun InnerIMDataBase.updateConversationSubName(list: List<IMConversationSubNameResult>) {
    conversationDao().updateConversationSubName(list)
}
