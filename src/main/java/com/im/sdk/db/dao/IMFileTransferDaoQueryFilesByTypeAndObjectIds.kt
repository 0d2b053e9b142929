/*
 * Wraps one file-transfer lookup as a suspend function value: given the database, it returns the
 * entities that match a type together with a list of object ids.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMFileTransferEntity

/**
 * Calls the two-argument queryFiles, with type first and objectIds second.
 */
internal class IMFileTransferDaoQueryFilesByTypeAndObjectIds(
    private val type: Int,
    private val objectIds: List<String>
) : suspend (InnerIMDataBase) -> List<IMFileTransferEntity>? {

    override suspend fun invoke(innerIMDataBase: InnerIMDataBase): List<IMFileTransferEntity>? {
        return innerIMDataBase.fileTransferDao().queryFiles(type, objectIds)
    }
}
