/*
 * Suspends while handing one chat id and its new group avatar to the conversation DAO.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

suspend fun InnerIMDataBase.updateGroupAvatar(chatId: String, avatar:String) {
    return conversationDao().updateGroupAvatar(chatId,avatar)
}
