/*
 * Keeps a localPath and, when invoked with a database, returns the nullable Int from
 * queryFileStatus for that path unchanged.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

internal class IMFileTransferDaoQueryFileStatus(
    private val localPath: String
) :
    suspend (InnerIMDataBase) -> Int? {

    override suspend fun invoke(innerIMDataBase: InnerIMDataBase): Int? {
        return innerIMDataBase.fileTransferDao().queryFileStatus(localPath)
    }
}
