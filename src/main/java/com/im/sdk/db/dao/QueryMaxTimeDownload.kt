/*
 * Passes count straight to the file-transfer DAO and returns its entity list unchanged.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMFileTransferEntity

suspend fun InnerIMDataBase.queryMaxTimeDownload(count: Int): List<IMFileTransferEntity> {
    return fileTransferDao().queryMaxTimeDownload(count)
}
