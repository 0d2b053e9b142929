package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMFileTransferEntity

/**
 * Filters by objectIds only; IMFileTransferDaoQueryFilesByTypeAndObjectIds also passes a type to
 * queryFiles.
 */
internal class IMFileTransferDaoQueryFilesByObjectIds(
    private val objectIds: List<String>
) : suspend (InnerIMDataBase) -> List<IMFileTransferEntity>? {

    override suspend fun invoke(innerIMDataBase: InnerIMDataBase): List<IMFileTransferEntity>? {
        return innerIMDataBase.fileTransferDao().queryFiles(objectIds)
    }
}
