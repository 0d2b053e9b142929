/*
 * Suspending wrapper that hands chatId, lastId and count to messageDao().loadMoreMessagesFromTop
 * and returns its list as is.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMMessageEntity

suspend fun InnerIMDataBase.loadMoreMessagesFromTop(
    chatId: String?, lastId: Long, count: Int
): List<IMMessageEntity> {
    return messageDao().loadMoreMessagesFromTop(chatId, lastId, count)
}
