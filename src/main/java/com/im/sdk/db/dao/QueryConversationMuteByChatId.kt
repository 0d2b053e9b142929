/*
 * Suspending shortcut that returns the DAO's nullable mute value for one chat id unchanged.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

internal suspend fun InnerIMDataBase.queryConversationMuteByChatId(
    chatId: String,
): Int? = conversationDao().queryConversationMuteByChatId(chatId = chatId)
