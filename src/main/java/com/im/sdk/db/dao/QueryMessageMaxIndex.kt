/*
 * Takes no arguments and returns messageDao()'s nullable max index as is.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

internal suspend fun InnerIMDataBase.queryMessageMaxIndex(): Long? {
    return messageDao().queryMessageMaxIndex()
}
