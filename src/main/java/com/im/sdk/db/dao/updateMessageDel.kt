/*
 * Hands the whole result list to the message DAO in one inlined suspending call.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.result.IMMessageResult

suspend inline fun InnerIMDataBase.updateMessageDel(messageResults: List<IMMessageResult>) {
    messageDao().updateMessageDel(messageResults)
}
