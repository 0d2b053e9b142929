/*
 * Returns the chat id list from conversationDao().queryAllChatIds without changing it.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

suspend fun InnerIMDataBase.queryAllChatIds(): List<String> {
    return conversationDao().queryAllChatIds()
}
