package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMMessageEntity

/**
 * 单个插入
 * @return Long
 */
suspend fun InnerIMDataBase.insertMessage(messageModel: IMMessageEntity): Long {
    // Any exception is printed and turned into 0L instead of being thrown.
    return try {
        messageDao().insertMessage(messageModel)
    } catch (e: Exception) {
        e.printStackTrace()
        0L
    }
}
