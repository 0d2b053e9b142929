/*
 * Forwards chatId and atTypes to the DAO and returns its nullable Int result unchanged.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

suspend fun InnerIMDataBase.queryAtMessagesByChatId(chatId: String, atTypes: List<Int?>): Int? {
    return messageDao().queryAtMessagesByChatId(chatId, atTypes)
}
