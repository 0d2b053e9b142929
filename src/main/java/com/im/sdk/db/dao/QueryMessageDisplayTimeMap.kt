/*
 * Passes chatIds to messageDao() and returns its string-to-Long map unchanged.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

internal suspend fun InnerIMDataBase.queryMessageDisplayTimeMap(chatIds: Set<String>): Map<String, Long> {
    return messageDao().queryMessageDisplayTimeMap(chatIds)
}
