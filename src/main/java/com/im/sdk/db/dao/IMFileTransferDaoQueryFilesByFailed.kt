/*
 * Passes its captured objectIds to queryFilesByFailed when invoked with a database and returns
 * that nullable list of strings unchanged.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

internal class IMFileTransferDaoQueryFilesByFailed(
    private val objectIds: List<String>
) :
    suspend (InnerIMDataBase) -> List<String>? {

    override suspend fun invoke(innerIMDataBase: InnerIMDataBase): List<String>? {
        return innerIMDataBase.fileTransferDao().queryFilesByFailed(objectIds)
    }
}
