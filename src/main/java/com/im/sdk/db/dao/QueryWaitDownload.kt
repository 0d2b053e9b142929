/*
 * Forwards count to the DAO's wait-download query and returns its entities unchanged.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMFileTransferEntity

suspend fun InnerIMDataBase.queryWaitDownload(count: Int): List<IMFileTransferEntity> {
    return fileTransferDao().queryWaitDownload(count)
}
