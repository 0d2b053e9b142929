/*
 * Takes no arguments; invoking it with a database returns the nullable list of strings from
 * queryFilesByIllegal as is.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

internal class IMFileTransferDaoQueryFilesByIllegal :
    suspend (InnerIMDataBase) -> List<String>? {

    override suspend fun invoke(innerIMDataBase: InnerIMDataBase): List<String>? {
        return innerIMDataBase.fileTransferDao().queryFilesByIllegal()
    }
}
