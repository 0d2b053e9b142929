/*
 * Forwards one chat's last message index and hide sequence to the conversation DAO; a null for
 * either is passed on unchanged.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

suspend fun InnerIMDataBase.updateLastMessageIndex(chatId: String, lastMessageIndex: Long?, hideSequence: Long?) {
    return conversationDao().updateLastMessageIndex(chatId, lastMessageIndex, hideSequence)
}
