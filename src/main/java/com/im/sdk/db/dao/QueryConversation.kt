package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMConversationEntity

/**
 * The return type is non-null, so callers do no null check.
 */
suspend fun InnerIMDataBase.queryConversation(chatId: String): IMConversationEntity {
    return conversationDao().queryConversation(chatId)
}
