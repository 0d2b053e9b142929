/*
 * Forwards one chat's top sequence, which may be null, to the conversation DAO.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

suspend fun InnerIMDataBase.updateTopSeq(chatId: String, topSeq: Long?) {
    conversationDao().updateTopSeq(chatId, topSeq)
}
