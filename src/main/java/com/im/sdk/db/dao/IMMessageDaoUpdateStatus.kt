/*
 * Passes one mid and its new status straight to messageDao.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

suspend fun InnerIMDataBase.updateStatus(mid: String, status: Int) {
    messageDao().updateStatus(mid, status)
}
