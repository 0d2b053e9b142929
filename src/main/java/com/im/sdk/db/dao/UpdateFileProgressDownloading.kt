/*
 * Suspending shortcut that forwards localPath and newProgress unchanged to the matching
 * fileTransferDao() method.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

suspend fun InnerIMDataBase.updateFileProgressDownloading(localPath: String,newProgress: Int){
    fileTransferDao().updateFileProgressDownloading(localPath,newProgress)
}
