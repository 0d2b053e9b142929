/*
 * Mutable holder of chat ids, a timestamp, the last message id and index values, where only
 * lastMessageIndex defaults to -1.
 */
package com.im.sdk.db.result

data class IMConversationMessageResult(
    var chatId: String = "",
    var aChatId: String = "",
    var timeStamp: Long? = 0,
    var lastMid: String? = null,
    var lastMessageIndex: Long? = -1,
    var maxMessageIndex: Long? = 0,
    var maxMessageSequence: Long? = 0
)
