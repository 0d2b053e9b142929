/*
 * Returns a plain list of message entities, not a map, for a batch of message ids.
 */
package com.im.sdk.logic.manager

import com.im.sdk.IMSdk
import com.im.sdk.db.getIMDataBase
import com.im.sdk.db.model.IMMessageEntity

/**
 * 根据消息ID批量查询消息实体列表
 */
class MessageMapByMidsQuery(private val imContext: IMSdk.IMSDKContext) {
    /**
     * Ids are deduplicated before the query, and a null DAO result becomes an empty list.
     */
    suspend operator fun invoke(messageIds: List<String>): List<IMMessageEntity> =
        getIMDataBase(imContext.userDbQueue).messageDao().queryMessagesByMids(messageIds.toSet()) ?: ArrayList()
}
