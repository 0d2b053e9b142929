package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

/**
 * A null sequence is forwarded unchanged; the result is null when no message has that sequence.
 */
internal suspend fun InnerIMDataBase.queryMessageIndexBySequence(sequence: Long?): Long? {
    return messageDao().queryMessageIndexBySequence(sequence)
}
