/*
 * Conversation type codes: 0 is a group chat, 1 a one-to-one chat.
 */
package com.im.sdk.db.constant

object ConversationTypeConstant {
    const val TYPE_GROUP = 0  // 群组
    const val  TYPE_SINGLE = 1   // 单聊
}
