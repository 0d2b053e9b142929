package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

/**
 * Accepts a null id but always returns a non-null Long.
 */
internal suspend fun InnerIMDataBase.queryMessageSequenceByIndex(id: Long?): Long {
    return messageDao().queryMessageSequenceByIndex(id)
}
