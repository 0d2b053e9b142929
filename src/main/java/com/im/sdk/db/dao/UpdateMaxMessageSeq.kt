/*
 * Forwards one chat's maximum message sequence, which may be null, to the conversation DAO.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

suspend fun InnerIMDataBase.updateMaxMessageSeq(chatId: String, maxSeq: Long?) {
    conversationDao().updateMaxMessageSeq(chatId, maxSeq)
}
