/*
 * Inserts conversation entities through conversationDao() and returns the DAO's list of Long
 * results unchanged.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMConversationEntity

suspend fun InnerIMDataBase.insert(conversationEntities: List<IMConversationEntity>): List<Long> {
    return conversationDao().insert(conversationEntities)
}
