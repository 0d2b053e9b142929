/*
 * Passes the object IDs unchanged to the file-transfer DAO's same-named suspending query.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

suspend fun InnerIMDataBase.queryFilesByWait(objectIds: List<String>): List<String> {
    return fileTransferDao().queryFilesByWait(objectIds)
}
