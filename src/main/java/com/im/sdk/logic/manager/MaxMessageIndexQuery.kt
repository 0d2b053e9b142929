/*
 * Returns message entities for a batch of chats, as read by queryMessageIndexByChatIds from the
 * user database.
 */
package com.im.sdk.logic.manager

import com.im.sdk.IMSdk
import com.im.sdk.db.getIMDataBase
import com.im.sdk.db.model.IMMessageEntity

// 批量查询各会话的最大消息序列
class MaxMessageIndexQuery(private val imContext: IMSdk.IMSDKContext) {
    /**
     * Duplicate chat ids are dropped before querying, and a null result becomes an empty list.
     */
    suspend operator fun invoke(chatIds: List<String>): List<IMMessageEntity> =
        getIMDataBase(imContext.userDbQueue).messageDao().queryMessageIndexByChatIds(chatIds.toSet()) ?: ArrayList()
}
