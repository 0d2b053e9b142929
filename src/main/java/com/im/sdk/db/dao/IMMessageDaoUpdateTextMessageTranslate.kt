/*
 * Passes a mid and its translation content straight to messageDao.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

suspend fun InnerIMDataBase.updateTextMessageTranslate(mid: String, content: String) {
    messageDao().updateTextMessageTranslate(mid, content)
}
