/*
 * Mutable holder that pairs two chat identifier strings with a nullable avatar.
 */
package com.im.sdk.db.result

data class IMConversationAvatarResult(
    var chatId: String = "",
    var aChatId: String = "",
    var avatar: String? = null
)
