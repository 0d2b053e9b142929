/*
 * Keeps the objectIds given at construction and, when invoked with a database, passes them to
 * queryDownloadingLargeFiles, returning the nullable entity list without change.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMFileTransferEntity

internal class IMFileTransferDaoQueryDownloadingLargeFiles(
    private val objectIds: List<String>
) :
    suspend (InnerIMDataBase) -> List<IMFileTransferEntity>? {

    override suspend fun invoke(innerIMDataBase: InnerIMDataBase): List<IMFileTransferEntity>? {
        return innerIMDataBase.fileTransferDao().queryDownloadingLargeFiles(objectIds)
    }
}
