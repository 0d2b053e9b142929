/*
 * Forwards mid and createTime to the message DAO; call it from suspending code.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

suspend inline fun InnerIMDataBase.updateCreateTime(
    mid: String,
    createTime: Long
) {
    messageDao().updateCreateTime(mid, createTime)
}
