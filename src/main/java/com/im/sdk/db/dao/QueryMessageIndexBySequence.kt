package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

/**
 * A null sequence is forwarded unchanged, yet the result is never null.
 */
internal suspend fun InnerIMDataBase.queryMessageIndexBySequence(sequence: Long?): Long {
    return messageDao().queryMessageIndexBySequence(sequence)
}
