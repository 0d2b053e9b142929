/*
 * Forwards chatId and the nullable timeStamp to the conversation DAO; a null timeStamp passes
 * through unchanged.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

suspend fun InnerIMDataBase.updateConversationTimeStamp(chatId: String, timeStamp: Long?) {
    conversationDao().updateConversationTimeStamp(chatId, timeStamp)
}
