/*
 * Suspend extension that forwards chatIds unchanged to the conversation DAO query and returns its
 * result.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

suspend fun InnerIMDataBase.queryNotCompleteConversationIds(chatIds: List<String>) =
    conversationDao().queryNotCompleteConversationIds(chatIds)
