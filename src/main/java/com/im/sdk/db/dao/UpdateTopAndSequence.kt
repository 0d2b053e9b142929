/*
 * Sends one chat's top flag, top time and top sequence to the conversation DAO together in one
 * call.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

suspend fun InnerIMDataBase.updateTopAndSequence(chatId: String, isTop: Int?, topTime: Long?, topSeq: Long?) {
    return conversationDao().updateTopAndSequence(chatId, isTop, topTime, topSeq)
}
