/*
 * Writes through the DAO, passing the retry count first and the object ID second.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

suspend fun InnerIMDataBase.updateFileDownloadRetryCount(retryCount: Int, objectId: String) {
    fileTransferDao().updateFileDownloadRetryCount(retryCount, objectId)
}
