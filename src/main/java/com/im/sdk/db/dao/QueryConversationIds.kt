/*
 * Suspending shortcut that passes an optional timestamp to the conversation DAO's id query.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

internal suspend fun InnerIMDataBase.queryConversationIds(
    timeStamp: Long?,
): List<String> = conversationDao().queryConversationIds(timeStamp)
