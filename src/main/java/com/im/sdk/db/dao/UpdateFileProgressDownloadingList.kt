/*
 * List overload of updateFileProgressDownloading that forwards every path and one shared progress
 * value to the DAO.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

suspend fun InnerIMDataBase.updateFileProgressDownloading(localPaths: List<String>,progress: Int){
    fileTransferDao().updateFileProgressDownloading(localPaths,progress)
}
