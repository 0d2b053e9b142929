/*
 * Forwards a nullable lastId with chatId to messageDao(), returning at most one message entity.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMMessageEntity

internal suspend fun InnerIMDataBase.queryMessageLimit(lastId: Long?, chatId: String): IMMessageEntity? {
    return messageDao().queryMessageLimit(lastId, chatId)
}
