/*
 * Fetches message entities for a batch of message ids from the current user's database.
 */
package com.im.sdk.logic.manager

import com.im.sdk.IMSdk
import com.im.sdk.db.getIMDataBase
import com.im.sdk.db.model.IMMessageEntity

// 根据消息ID批量查询消息实体列表
class MessageEntitiesByMidsQuery(private val imContext: IMSdk.IMSDKContext) {
    /**
     * Repeated ids are queried once via toSet, and a null result yields an empty list.
     */
    suspend operator fun invoke(messageIds: List<String>): List<IMMessageEntity> =
        getIMDataBase(imContext.userDbQueue).messageDao().queryMessagesByMids(messageIds.toSet()) ?: ArrayList()
}
