/*
 * Returns the chat id strings from conversationDao().queryChatIds as they are.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

suspend fun InnerIMDataBase.queryChatIds(): List<String> {
    return conversationDao().queryChatIds()
}
