/*
 * Passes a set of chat ids to the conversation DAO and returns its conversation entities
 * unchanged.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMConversationEntity

internal suspend fun InnerIMDataBase.queryConversationList(
    chatIds: Set<String>,
): List<IMConversationEntity> = conversationDao().queryConversationList(chatIds = chatIds)
