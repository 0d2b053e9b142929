/*
 * Hands a whole list of FileTransferResult values to fileTransferDao().updateProgress in one
 * suspending call.
 */
package com.im.sdk.db.dao

import com.im.common.oss.db.model.result.FileTransferResult
import com.im.sdk.db.InnerIMDataBase

suspend fun InnerIMDataBase.updateProgress(list: List<FileTransferResult>){
    fileTransferDao().updateProgress(list)
}
