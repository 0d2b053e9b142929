/*
 * Passes chatIds to messageDao() and returns the list of message entities it yields unchanged.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMMessageEntity

internal suspend fun InnerIMDataBase.queryMessageIndexByChatIds(chatIds: Set<String>): List<IMMessageEntity> {
    return messageDao().queryMessageIndexByChatIds(chatIds)
}
