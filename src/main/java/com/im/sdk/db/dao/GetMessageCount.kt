/*
 * Returns the message count exactly as the message DAO reports it.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

suspend fun InnerIMDataBase.getMessageCount(): Long {
    return messageDao().getMessageCount()
}
