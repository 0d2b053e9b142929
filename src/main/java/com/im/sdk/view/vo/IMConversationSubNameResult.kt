/*
 * Immutable result tying chatId and aChatId to a non-null sub name.
 */
package com.im.sdk.view.vo

class IMConversationSubNameResult(
    val chatId: String,
    val aChatId: String,
    val subName: String
)
