/*
 * Fetches message entities for a batch of message ids from the current user's database.
 */
package com.im.sdk.logic.manager

import com.im.sdk.IMSdk
import com.im.sdk.db.getIMDataBase
import com.im.sdk.db.model.IMMessageEntity

// 根据消息ID批量查询消息实体列表
class MessagesByMidsQuery(private val imContext: IMSdk.IMSDKContext) {
    suspend operator fun invoke(messageIds: List<String>): List<IMMessageEntity> {
        val messageDao = getIMDataBase(imContext.userDbQueue).messageDao()
        // toSet drops repeated ids before the query, and a null result is replaced with an empty
        // list.
        return messageDao.queryMessagesByMids(messageIds.toSet()) ?: ArrayList()
    }
}
