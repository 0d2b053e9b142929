/*
 * Passes chatIds to messageDao(); values in the returned map may be null.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

internal suspend fun InnerIMDataBase.queryMessageIndexMap(chatIds: Set<String>): Map<String, Long?> {
    return messageDao().queryMessageIndexMap(chatIds)
}
