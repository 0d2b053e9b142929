/*
 * Passes chatId, lastId and count to the message DAO and returns the page it loads unchanged.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMMessageEntity

/**
 * 分页加载
 */
suspend fun InnerIMDataBase.loadMoreMessagesFromBottom(
    chatId: String,
    lastId: Long,
    count: Int
): List<IMMessageEntity> {
    return messageDao().loadMoreMessagesFromBottom(chatId, lastId, count)
}
