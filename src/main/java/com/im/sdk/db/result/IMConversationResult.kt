/*
 * Holds a conversation's chat ids, mute, top and sequence fields, each defaulting to 0, -1 or 1.
 */
package com.im.sdk.db.result

@Suppress("KDocUnresolvedReference")
data class IMConversationResult(
    var chatId: String = "",
    var aChatId: String = "",
    var isMute: Int? = 0,
    var isTop: Int? = 0,
    var topTime: Long? = 0,
    var tseq: Long? = -1,
    var hideSequence: Long? = -1,
    var onlyTwo: Int? = -1,
    var type: Int? = 1,
)
