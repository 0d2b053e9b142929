/*
 * Forwards the given chatIds to the conversation DAO query; the return type is inferred from it.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

suspend fun InnerIMDataBase.querySingleChatIds(chatIds: List<String>) =
    conversationDao().querySingleChatIds(chatIds)
