package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMConversationEntity

/**
 * Null when no conversation has this chatId.
 */
suspend fun InnerIMDataBase.queryConversation(chatId: String): IMConversationEntity? {
    return conversationDao().queryConversation(chatId)
}
