package com.im.sdk.db.dao

import android.database.sqlite.SQLiteConstraintException
import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMMessageEntity

/**
 * 单个插入
 * @return Long
 */
suspend fun InnerIMDataBase.insertMessage(messageModel: IMMessageEntity): Long {
    // A mid stored already (a retried send) gives 0L; any other failure reaches the caller.
    return try {
        messageDao().insertMessage(messageModel)
    } catch (e: SQLiteConstraintException) {
        e.printStackTrace()
        0L
    }
}
