/*
 * Argument-free overload of the sort-list query that forwards straight to the conversation DAO.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMConversationEntity

internal suspend fun InnerIMDataBase.queryConversationSortList(
): List<IMConversationEntity> = conversationDao().queryConversationSortList()
