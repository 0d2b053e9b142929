/*
 * Forwards lastId and count, with no chatId, to messageDao().loadMoreMessagesFromStart and returns
 * the resulting list.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMMessageEntity

suspend fun InnerIMDataBase.loadMoreMessagesFromStart(
    lastId: Long, count: Int
): List<IMMessageEntity> {
    return messageDao().loadMoreMessagesFromStart(lastId, count)
}
