/*
 * Passes count to the DAO's min-time query and returns its entities as given.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMFileTransferEntity

suspend fun InnerIMDataBase.queryMinTimeDownload(count: Int): List<IMFileTransferEntity> {
    return fileTransferDao().queryMinTimeDownload(count)
}
