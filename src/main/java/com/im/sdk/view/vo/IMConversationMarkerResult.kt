/*
 * Immutable result tying chatId and aChatId to a nullable marker string.
 */
package com.im.sdk.view.vo

class IMConversationMarkerResult(
    val chatId: String,
    val aChatId: String,
    val marker: String?
)
