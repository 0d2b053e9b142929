package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

/**
 * Accepts a null id; the result is null when no message has that id.
 */
internal suspend fun InnerIMDataBase.queryMessageSequenceByIndex(id: Long?): Long? {
    return messageDao().queryMessageSequenceByIndex(id)
}
