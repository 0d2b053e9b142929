/*
 * Argument-free overload of queryConversations that forwards straight to the conversation DAO.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMConversationEntity

internal suspend fun InnerIMDataBase.queryConversations(
): List<IMConversationEntity> = conversationDao().queryConversations()
