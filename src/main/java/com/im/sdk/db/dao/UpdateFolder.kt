/*
 * Passes one chat's folder avatar, name and content to the conversation DAO, adding a fixed 0 as
 * the last argument.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

suspend fun InnerIMDataBase.updateFolder(chatId: String, avatar:String, name:String,content:String) {
    return conversationDao().updateFolder(chatId,avatar, name,content,0)
}
