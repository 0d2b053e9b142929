/*
 * Passes mid and content unchanged to the message DAO's card-content update.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

suspend inline fun InnerIMDataBase.updateCardMessageContent(mid: String, content: String){
    messageDao().updateCardMessageContent(mid,content)
}
