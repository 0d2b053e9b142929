/*
 * Looks up one chat's entity through messageDao().queryLocalChatSequence and returns the nullable
 * result as the DAO gives it.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMMessageEntity

suspend fun InnerIMDataBase.queryLocalChatSequence(chatId: String): IMMessageEntity? {
    return messageDao().queryLocalChatSequence(chatId)

}
