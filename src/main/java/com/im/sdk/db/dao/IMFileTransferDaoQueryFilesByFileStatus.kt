/*
 * Holds a list of file status codes and, when invoked with a database, forwards them to
 * queryFilesByFileStatus, returning the nullable entity list without further filtering.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMFileTransferEntity

internal class IMFileTransferDaoQueryFilesByFileStatus(
    private val fileStatusList: List<Int>
) :
    suspend (InnerIMDataBase) -> List<IMFileTransferEntity>? {

    override suspend fun invoke(innerIMDataBase: InnerIMDataBase): List<IMFileTransferEntity>? {
        return innerIMDataBase.fileTransferDao().queryFilesByFileStatus(fileStatusList)
    }
}
