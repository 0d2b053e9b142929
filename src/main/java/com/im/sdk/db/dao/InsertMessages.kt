/*
 * Batch insert delegated to the DAO; unlike insertMessage, constraint failures are not caught
 * here.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMMessageEntity

/**
 * 批量插入
 */
suspend fun InnerIMDataBase.insertMessages(messageEntities: List<IMMessageEntity>) {
    messageDao().insertMessages(messageEntities)
}
