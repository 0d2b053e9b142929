/*
 * Hands the mid set and status unchanged to the message DAO.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

suspend fun InnerIMDataBase.deleteMessagesByMids(mids: Set<String>, status: Int) {
    messageDao().deleteMessagesByMids(mids, status)
}
