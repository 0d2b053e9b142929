/*
 * Passes the chat id set unchanged to conversationDao() for clearing, suspending meanwhile.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

suspend fun InnerIMDataBase.clearConversationByChatIds(chatIds: Set<String>) {
    conversationDao().clearConversationByChatIds(chatIds)
}
