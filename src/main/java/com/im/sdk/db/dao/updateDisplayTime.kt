/*
 * Forwards mid and displayTime unchanged to the message DAO's display-time update.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

suspend inline fun InnerIMDataBase.updateDisplayTime(
    mid: String,
    displayTime: Long
) {
    messageDao().updateDisplayTime(mid, displayTime)
}
