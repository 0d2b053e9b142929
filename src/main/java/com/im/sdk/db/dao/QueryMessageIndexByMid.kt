package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

/**
 * Return type is non-null Long, so no null marks an unknown mid.
 */
internal suspend fun InnerIMDataBase.queryMessageIndexByMid(mid: String): Long {
    return messageDao().queryMessageIndexByMid(mid)
}
