/*
 * Suspending shortcut that passes numeric ids to the conversation DAO and returns its string list.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

internal suspend fun InnerIMDataBase.queryConversationChatIds(
    ids: List<Long>,
): List<String> = conversationDao().queryConversationChatIds(ids)
