/*
 * Argument-free suspend wrapper that returns the conversation DAO query's result directly.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

suspend fun InnerIMDataBase.queryUnMuteConversationLastMids() =
    conversationDao().queryUnMuteConversationLastMids()
