/*
 * Hands one chat's last message id, plus its optional max message index and max message sequence,
 * to the conversation DAO in one call.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

suspend fun InnerIMDataBase.updateLastMessageMid(
    chatId: String,
    lastMid: String,
    maxMessageIndex: Long?,
    maxMessageSequence: Long?
) {
    return conversationDao().updateLastMessageMid(chatId, lastMid, maxMessageIndex, maxMessageSequence)
}
