package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

/**
 * The mids in exceptMids are forwarded as given; null when no other message is stored.
 */
suspend fun InnerIMDataBase.queryMaxIndexByChatId(
    chatId: String?, exceptMids: List<String?>
): Long? {
    return messageDao().queryMaxIndexByChatId(chatId, exceptMids)
}
