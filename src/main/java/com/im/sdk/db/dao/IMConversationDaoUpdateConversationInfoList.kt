/*
 * Passes the whole conversation result list to the conversation DAO in one call, returning Unit.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.result.IMConversationResult

suspend fun InnerIMDataBase.updateConversationInfoList(list: List<IMConversationResult>) {
    conversationDao().updateConversationInfoList(list)
}
