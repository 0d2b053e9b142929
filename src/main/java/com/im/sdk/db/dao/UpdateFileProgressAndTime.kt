/*
 * Forwards path, progress and timestamp, in that order, to a single DAO update.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

suspend fun InnerIMDataBase.updateFileProgressAndTime(
    localPath: String,
    progress: Int,
    timestamp: Long
) {
    fileTransferDao().updateFileProgressAndTime(
        localPath, progress, timestamp
    )
}
