/*
 * Looks up one message entity by amid through messageDao(), which may return null.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMMessageEntity

internal suspend fun InnerIMDataBase.queryMessagesByAmid(amid: String): IMMessageEntity? {
    return messageDao().queryMessagesByAmid(amid)
}
