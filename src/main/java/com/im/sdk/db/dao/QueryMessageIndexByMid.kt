package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

/**
 * Null marks an unknown mid.
 */
internal suspend fun InnerIMDataBase.queryMessageIndexByMid(mid: String): Long? {
    return messageDao().queryMessageIndexByMid(mid)
}
