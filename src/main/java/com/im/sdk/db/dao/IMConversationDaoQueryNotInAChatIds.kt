/*
 * Suspend wrapper passing chatIds straight to the conversation DAO, returning whatever that query
 * yields.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

suspend fun InnerIMDataBase.queryNotInAChatIds(chatIds: List<String>) =
    conversationDao().queryNotInAChatIds(chatIds)
