/*
 * Hands a list of name results straight to the conversation DAO's upsertName.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.result.IMConversationNameResult

internal fun InnerIMDataBase.upsertNameTransaction(result: List<IMConversationNameResult>) {
    conversationDao().upsertName(result)
}
