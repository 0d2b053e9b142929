/*
 * Hands a status and a set of mids straight to messageDao, with no queue.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

suspend fun InnerIMDataBase.updateMessageStatusByMids(status: Int, mids: Set<String>) {
    messageDao().updateMessageStatusByMids(status, mids)
}
