/*
 * Holds one localPath and, when invoked with a database, looks up that path through
 * fileTransferDao().queryFile, returning the nullable entity as is.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMFileTransferEntity

internal class IMFileTransferDaoQueryFile(
    private val localPath: String
) :
    suspend (InnerIMDataBase) -> IMFileTransferEntity? {

    override suspend fun invoke(innerIMDataBase: InnerIMDataBase): IMFileTransferEntity? {
        return innerIMDataBase.fileTransferDao().queryFile(localPath)
    }
}
