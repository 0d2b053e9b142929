/*
 * Batch lookup of a message index value per chat id from the current user's database.
 */
package com.im.sdk.logic.manager

import com.im.sdk.IMSdk
import com.im.sdk.db.getIMDataBase

/**
 * 批量查询相关会话的最大消息序列
 */
class MaxMessageIndexMapQuery(private val imContext: IMSdk.IMSDKContext) {
    suspend operator fun invoke(chatIds: List<String>): Map<String, Long> {
        val messageDao = getIMDataBase(imContext.userDbQueue).messageDao()
        // Ids are deduplicated before the query, and a null map from the DAO yields an empty one.
        return messageDao.queryMessageIndexMap(chatIds.toSet()) ?: HashMap()
    }
}
