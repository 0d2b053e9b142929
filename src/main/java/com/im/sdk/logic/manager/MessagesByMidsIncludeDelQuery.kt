/*
 * Fetches message entities by id through queryMessagesByMidsIncludeDel on the user database.
 */
package com.im.sdk.logic.manager

import com.im.sdk.IMSdk
import com.im.sdk.db.getIMDataBase
import com.im.sdk.db.model.IMMessageEntity

// 根据消息ID批量查询消息实体列表，包含已删除的消息
class MessagesByMidsIncludeDelQuery(private val imContext: IMSdk.IMSDKContext) {
    /**
     * Unlike the sibling queries, the id list is passed as given, with no toSet and no null
     * fallback.
     */
    suspend operator fun invoke(mids: List<String>): List<IMMessageEntity> =
        getIMDataBase(imContext.userDbQueue).messageDao().queryMessagesByMidsIncludeDel(mids)
}
