/*
 * Returns the DAO's nullable progress for a local path without change.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

suspend fun InnerIMDataBase.queryProgressByPath(localPath: String): Int? {
    return fileTransferDao().queryProgressByPath(localPath)
}
