/*
 * Suspending shortcut that returns the DAO's nullable type value for one chat id unchanged.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

internal suspend fun InnerIMDataBase.queryConversationTypeByChatId(
    chatId: String,
): Int? = conversationDao().queryConversationTypeByChatId(chatId = chatId)
