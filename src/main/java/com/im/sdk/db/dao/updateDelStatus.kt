/*
 * Forwards mid and status unchanged to the message DAO's delete-status update.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

suspend inline fun InnerIMDataBase.updateDelStatus(
    mid: String,
    status: Int
) {
    messageDao().updateDelStatus(mid, status)
}
