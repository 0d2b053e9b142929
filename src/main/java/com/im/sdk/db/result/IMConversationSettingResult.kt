/*
 * Carries per-chat mute, top and sequence fields, without the aChatId, onlyTwo and type fields.
 */
package com.im.sdk.db.result

@Suppress("KDocUnresolvedReference")
data class IMConversationSettingResult(
    var chatId: String = "",
    var isMute: Int? = 0,
    var isTop: Int? = 0,
    var topTime: Long? = 0,
    var tseq: Long? = -1,
    var hideSequence: Long? = -1,
)
