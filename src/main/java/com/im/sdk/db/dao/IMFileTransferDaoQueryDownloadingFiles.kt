/*
 * Wraps the downloading-files query as a suspend function object: invoking it with a database
 * calls fileTransferDao().queryDownloadingFiles() and returns its nullable entity list as is.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMFileTransferEntity

internal class IMFileTransferDaoQueryDownloadingFiles :
    suspend (InnerIMDataBase) -> List<IMFileTransferEntity>? {

    override suspend fun invoke(innerIMDataBase: InnerIMDataBase): List<IMFileTransferEntity>? {
        return innerIMDataBase.fileTransferDao().queryDownloadingFiles()
    }
}
