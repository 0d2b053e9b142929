package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

/**
 * The non-null Long comes straight from the DAO; nothing here handles empty results.
 */
suspend fun InnerIMDataBase.queryTopFileTime(): Long {
    return fileTransferDao().queryTopFileTime()
}
