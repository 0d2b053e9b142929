/*
 * Suspending shortcut that passes localPath straight to
 * fileTransferDao().updateFileProgressDownloadIllegal, adding no logic.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

suspend fun InnerIMDataBase.updateFileProgressDownloadIllegal(localPath: String){
    fileTransferDao().updateFileProgressDownloadIllegal(localPath)
}
