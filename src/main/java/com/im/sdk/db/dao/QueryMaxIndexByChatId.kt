package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

/**
 * The mids in exceptMids are forwarded as given; the Long result is never null.
 */
suspend fun InnerIMDataBase.queryMaxIndexByChatId(
    chatId: String?, exceptMids: List<String?>
): Long {
    return messageDao().queryMaxIndexByChatId(chatId, exceptMids)
}
