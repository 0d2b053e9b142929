/*
 * Passes a mid and a nullable sequence straight to messageDao.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

suspend fun InnerIMDataBase.updateSequence(mid: String, sequence: Long?) {
    messageDao().updateSequence(mid, sequence)
}
