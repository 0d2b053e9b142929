/*
 * Overload that takes optional from and to bounds and forwards them by name to the conversation
 * DAO.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

internal suspend fun InnerIMDataBase.queryConversationIds(
    from: Long?,
    to: Long?,
): List<String> = conversationDao().queryConversationIds(from = from, to = to)
