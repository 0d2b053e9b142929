/*
 * Passes mids and types to the message DAO's unread query and returns its map unchanged.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

suspend inline fun InnerIMDataBase.queryUnReadConversationMessagesByMids(
    mids: Collection<String>,
    types: List<Int>
): Map<String, String> {
    return messageDao().queryUnReadConversationMessagesByMids(mids, types)
}
