/*
 * Returns the message DAO's getEnableMessages result directly, with no filtering or mapping here.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMMessageEntity

/**
 * 获取可用消息
 */
suspend fun InnerIMDataBase.getEnableMessages(): List<IMMessageEntity> {
    return messageDao().getEnableMessages()
}
