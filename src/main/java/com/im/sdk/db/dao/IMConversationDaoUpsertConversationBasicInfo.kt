/*
 * Passes a batch of basic-info results unchanged to the conversation DAO's
 * upsertConversationBasicInfo.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.result.IMConversationBasicInfoResult

internal fun InnerIMDataBase.upsertConversationBasicInfoTransaction(list: List<IMConversationBasicInfoResult>) {
    conversationDao().upsertConversationBasicInfo(list)
}
