/*
 * Inserts one group conversation entity by delegating to conversationDao(), returning nothing.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMConversationEntity

suspend fun InnerIMDataBase.insertGroupConversation(entity: IMConversationEntity) {
    conversationDao().insertGroupConversation(entity)
}
