/*
 * Queries through conversationDao().queryAChatIds with the given chat ids and returns its strings
 * unchanged.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

suspend fun InnerIMDataBase.queryAChatIds(chatIds: List<String>): List<String> {
    return conversationDao().queryAChatIds(chatIds)
}
