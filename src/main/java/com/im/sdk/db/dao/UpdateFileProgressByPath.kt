/*
 * Delegates the progress update for a local path straight to the DAO.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

suspend fun InnerIMDataBase.updateFileProgressByPath(localPath: String, progress: Int) {
    fileTransferDao().updateFileProgressByPath(localPath, progress)
}
