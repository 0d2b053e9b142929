/*
 * Forwards type and count, in that order, to the DAO's wait-files query.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMFileTransferEntity

suspend fun InnerIMDataBase.queryWaitFiles(
    type: Int,
    count: Int
): List<IMFileTransferEntity> {

    return fileTransferDao().queryWaitFiles(
        type, count
    )
}
