/*
 * Passes the nullable chat id and uid, the mids and status straight to the message DAO.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

/**
 * 删除我的消息
 */
suspend fun InnerIMDataBase.deleteMyMessagesByChatId(
    chatId: String?,
    uid: String?,
    mids: List<String>,
    status: Int
) {
    messageDao().deleteMyMessagesByChatId(chatId, uid, mids, status)
}
