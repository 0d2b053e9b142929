/*
 * Passes a list of chat ids to the conversation DAO's existence query and returns its strings.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

internal suspend fun InnerIMDataBase.queryExistConversationIds(
    chatIds: List<String>,
): List<String> = conversationDao().queryExistConversationIds(chatIds = chatIds)
