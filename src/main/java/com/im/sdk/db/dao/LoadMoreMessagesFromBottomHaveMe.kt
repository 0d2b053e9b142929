/*
 * Suspending extension that passes chatId, lastId and count straight to
 * messageDao().loadMoreMessagesFromBottomHaveMe and returns its list unchanged.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMMessageEntity

suspend fun InnerIMDataBase.loadMoreMessagesFromBottomHaveMe(
    chatId: String?, lastId: Long, count: Int
): List<IMMessageEntity> {
    return messageDao().loadMoreMessagesFromBottomHaveMe(chatId, lastId, count)
}
