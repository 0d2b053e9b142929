/*
 * Hands the nullable mids list to messageDao() and returns its nullable result unchanged.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

internal suspend fun InnerIMDataBase.queryMaxSequence(mids: List<String>?): Long? {
    return messageDao().queryMaxSequence(mids)
}
