/*
 * Batch lookup of a message sequence value per chat id from the current user's database.
 */
package com.im.sdk.logic.manager

import com.im.sdk.IMSdk
import com.im.sdk.db.getIMDataBase

/**
 * 批量查询相关会话的最大消息序列
 */
class MaxMessageSequenceMapQuery(private val imContext: IMSdk.IMSDKContext) {
    suspend operator fun invoke(chatIds: List<String>): Map<String, Long> {
        val messageDao = getIMDataBase(imContext.userDbQueue).messageDao()
        // toSet removes repeated ids, and a null map from the DAO is replaced with an empty one.
        return messageDao.queryMessageSequenceMap(chatIds.toSet()) ?: HashMap()
    }
}
