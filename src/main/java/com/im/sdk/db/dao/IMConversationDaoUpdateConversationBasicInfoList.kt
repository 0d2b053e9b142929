/*
 * Suspend wrapper that hands the basic-info result list to the conversation DAO in one call; the
 * block body makes it return Unit.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.result.IMConversationBasicInfoResult

suspend fun InnerIMDataBase.updateConversationBasicInfoList(conversationResults: List<IMConversationBasicInfoResult>) {
    conversationDao().updateConversationBasicInfoList(conversationResults)
}
