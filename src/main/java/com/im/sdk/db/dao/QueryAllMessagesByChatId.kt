/*
 * Delegates to messageDao().queryAllMessagesByChatId with the nullable chatId and returns the
 * entity list it yields.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMMessageEntity

suspend fun InnerIMDataBase.queryAllMessagesByChatId(chatId: String?): List<IMMessageEntity> {
    return messageDao().queryAllMessagesByChatId(chatId)
}
