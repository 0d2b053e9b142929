/*
 * Suspending shortcut that passes localPath and timestamp unchanged to
 * fileTransferDao().updateFileTimeByPath.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

suspend fun InnerIMDataBase.updateFileTimeByPath(localPath: String,timestamp: Long){
    fileTransferDao().updateFileTimeByPath(localPath,timestamp)
}
