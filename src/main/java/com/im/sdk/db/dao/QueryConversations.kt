/*
 * Passes optional from and to bounds by name to the conversation DAO's entity query.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMConversationEntity

internal suspend fun InnerIMDataBase.queryConversations(
    from: Long?,
    to: Long?,
): List<IMConversationEntity> = conversationDao().queryConversations(from = from, to = to)
