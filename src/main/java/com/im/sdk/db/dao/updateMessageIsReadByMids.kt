/*
 * Passes the set of mids unchanged to the message DAO's read update.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

suspend inline fun InnerIMDataBase.updateMessageIsReadByMids(mids: Set<String>) {
    messageDao().updateMessageIsReadByMids(mids)
}
