/*
 * Passes chatId and the mids list to the DAO and returns its nullable String result unchanged.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

suspend fun InnerIMDataBase.queryMaxMessageMidByChatId(
    chatId: String?, mids: List<String?>
): String? {
    return messageDao().queryMaxMessageMidByChatId(chatId, mids)
}
