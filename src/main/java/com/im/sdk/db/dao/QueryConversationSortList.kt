/*
 * Passes a list of chat ids to the conversation DAO's sort-list query and returns its entities
 * unchanged.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMConversationEntity

internal suspend fun InnerIMDataBase.queryConversationSortList(
    chatIds: List<String>,
): List<IMConversationEntity> = conversationDao().queryConversationSortList(chatIds = chatIds)
