/*
 * Mutable holder that pairs two chat identifier strings with a nullable name.
 */
package com.im.sdk.db.result

data class IMConversationNameResult(
    var chatId: String = "",
    var aChatId: String = "",
    var name: String? = null
)
