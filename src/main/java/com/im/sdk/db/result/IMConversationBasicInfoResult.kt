/*
 * Mutable holder that pairs two chat identifiers with a nullable name and avatar.
 */
package com.im.sdk.db.result

data class IMConversationBasicInfoResult(
    var chatId: String = "",
    var aChatId: String = "",
    var name: String? = null,
    var avatar: String? = null
)
