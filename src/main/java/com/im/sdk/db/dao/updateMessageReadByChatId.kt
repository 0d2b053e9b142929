/*
 * Forwards chatId and readStatus to the message DAO's read update for that chat.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

suspend inline fun InnerIMDataBase.updateMessageReadByChatId(chatId: String, readStatus: Int){
    messageDao().updateMessageReadByChatId(chatId,readStatus)
}
