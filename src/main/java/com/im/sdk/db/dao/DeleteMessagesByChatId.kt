/*
 * Passes a nullable chat id, the mid list and status straight to the message DAO.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

/**
 * 删除会话消息
 */
suspend fun InnerIMDataBase.deleteMessagesByChatId(
    chatId: String?,
    mids: List<String>,
    status: Int
) {
    messageDao().deleteMessagesByChatId(chatId, mids, status)
}
