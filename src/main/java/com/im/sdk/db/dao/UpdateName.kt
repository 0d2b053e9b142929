/*
 * Forwards a new name for one chat id to the conversation DAO, suspending until it returns.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

suspend fun InnerIMDataBase.updateName(chatId: String, name: String) {
    conversationDao().updateName(chatId, name)
}
