/*
 * Passes the uids and types lists to the DAO and returns its String-to-String map unchanged.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

suspend fun InnerIMDataBase.queryAchatIdBySender(
    uids: List<String?>, types: List<Int>
): Map<String, String> {
    return messageDao().queryAchatIdBySender(uids, types)
}
