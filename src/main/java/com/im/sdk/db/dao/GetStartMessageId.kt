/*
 * Returns the message DAO's getStartMessageId value with no adjustment here.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

suspend fun InnerIMDataBase.getStartMessageId(): Long {
    return messageDao().getStartMessageId()
}
