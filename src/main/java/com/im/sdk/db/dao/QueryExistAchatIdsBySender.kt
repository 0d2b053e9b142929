/*
 * Hands uid, chatIds and types to messageDao().queryExistAchatIdsBySender and returns the String
 * list it produces.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

suspend fun InnerIMDataBase.queryExistAchatIdsBySender(
    uid: String, chatIds: List<String>, types: List<Int>
): List<String> {
    return messageDao().queryExistAchatIdsBySender(uid, chatIds, types)
}
