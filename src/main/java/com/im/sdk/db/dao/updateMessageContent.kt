/*
 * Passes mid and content straight to the message DAO's content update.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

suspend inline fun InnerIMDataBase.updateMessageContent(mid: String, content: String){
    messageDao().updateMessageContent(mid,content)
}
