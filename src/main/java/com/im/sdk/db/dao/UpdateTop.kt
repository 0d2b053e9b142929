/*
 * Passes one chat's top flag and top time to the conversation DAO; either may be null.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

suspend fun InnerIMDataBase.updateTop(chatId: String, isTop: Int?, topTime: Long?) {
    return conversationDao().updateTop(chatId, isTop, topTime)
}
