/*
 * Returns the conversation entities that conversationDao().queryAllTopConversations yields,
 * passing the list through unchanged.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMConversationEntity

suspend fun InnerIMDataBase.queryAllTopConversations(): List<IMConversationEntity> {
    return conversationDao().queryAllTopConversations()
}
