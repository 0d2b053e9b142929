/*
 * Forwards the chat id list and status unchanged to the message DAO.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

suspend fun InnerIMDataBase.clearMessagesByChatIds(chatIds: List<String>, status: Int) {
    messageDao().clearMessagesByChatIds(chatIds, status)
}
