package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

/**
 * The Long comes straight from the DAO; null when no file is stored.
 */
suspend fun InnerIMDataBase.queryTopFileTime(): Long? {
    return fileTransferDao().queryTopFileTime()
}
