/*
 * Pairs one chat identifier with two nullable maximum values, both defaulting to zero.
 */
package com.im.sdk.db.result

data class IMConversationMessageIndexResult(
    var chatId: String = "",
    var maxMessageIndex: Long? = 0,
    var maxMessageSequence: Long? = 0
)
