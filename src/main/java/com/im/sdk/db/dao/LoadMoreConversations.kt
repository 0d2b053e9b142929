/*
 * Forwards timeStamp, which may be null, and count untouched to the DAO's paging query.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMConversationEntity

suspend fun InnerIMDataBase.loadMoreConversations(timeStamp: Long?, count: Int): List<IMConversationEntity> {
    return conversationDao().loadMoreConversations(timeStamp, count)
}
