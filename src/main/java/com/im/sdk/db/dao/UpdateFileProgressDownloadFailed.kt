/*
 * Delegates to the DAO's failed-download update with the given path and progress.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

suspend fun InnerIMDataBase.updateFileProgressDownloadFailed(localPath: String, progress: Int) {
    fileTransferDao().updateFileProgressDownloadFailed(localPath, progress)
}
