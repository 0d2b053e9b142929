/*
 * Hands the whole list of group conversation entities to conversationDao() in a single
 * insert-or-replace call.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMConversationEntity

suspend fun InnerIMDataBase.insertOrReplaceGroupConversations(conversationEntities: List<IMConversationEntity>) {
    conversationDao().insertOrReplaceGroupConversations(conversationEntities)
}
