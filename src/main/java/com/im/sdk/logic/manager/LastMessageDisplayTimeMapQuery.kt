/*
 * Batch lookup of each chat's last-message display time, keyed by chat id, from the current user's
 * database.
 */
package com.im.sdk.logic.manager

import com.im.sdk.IMSdk
import com.im.sdk.db.getIMDataBase

/**
 * 批量查询会话最后消息的display_time的useCase
 */
class LastMessageDisplayTimeMapQuery(private val imContext: IMSdk.IMSDKContext) {
    suspend operator fun invoke(chatIds: List<String>): Map<String, Long> {
        val messageDao = getIMDataBase(imContext.userDbQueue).messageDao()
        // Duplicate chat ids collapse in toSet, and a null result from the DAO becomes an empty
        // map.
        return messageDao.queryMessageDisplayTimeMap(chatIds.toSet()) ?: HashMap()
    }
}
