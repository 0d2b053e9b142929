/*
 * Returns the chat id list from the DAO's queryChatIdsGroupByChatId query unchanged.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

suspend fun InnerIMDataBase.queryChatIdsGroupByChatId(): List<String> {
    return conversationDao().queryChatIdsGroupByChatId()
}
