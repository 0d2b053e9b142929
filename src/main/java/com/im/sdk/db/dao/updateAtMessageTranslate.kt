/*
 * A suspending call that hands mid and content straight to the message DAO.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

suspend inline fun InnerIMDataBase.updateAtMessageTranslate(mid: String, content: String) {
    messageDao().updateAtMessageTranslate(mid, content)
}
