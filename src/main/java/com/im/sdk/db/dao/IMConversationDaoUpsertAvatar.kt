/*
 * Forwards a list of avatar results to the conversation DAO's upsertAvatar on this database.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.result.IMConversationAvatarResult

internal fun InnerIMDataBase.upsertAvatarTransaction(result: List<IMConversationAvatarResult>) {
    conversationDao().upsertAvatar(result)
}
