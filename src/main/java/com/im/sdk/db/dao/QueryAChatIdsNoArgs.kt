/*
 * Overload of queryAChatIds with no chat id list, calling the DAO's argument-free variant.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

suspend fun InnerIMDataBase.queryAChatIds(): List<String> {
    return conversationDao().queryAChatIds()
}
