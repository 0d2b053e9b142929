/*
 * Forwards its status list to queryFilesByStatus, not to queryFilesByFileStatus as
 * IMFileTransferDaoQueryFilesByFileStatus does, and returns the nullable entity list unchanged.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMFileTransferEntity

internal class IMFileTransferDaoQueryFilesByStatus(
    private val statusList: List<Int>
) :
    suspend (InnerIMDataBase) -> List<IMFileTransferEntity>? {

    override suspend fun invoke(innerIMDataBase: InnerIMDataBase): List<IMFileTransferEntity>? {
        return innerIMDataBase.fileTransferDao().queryFilesByStatus(statusList)
    }
}
