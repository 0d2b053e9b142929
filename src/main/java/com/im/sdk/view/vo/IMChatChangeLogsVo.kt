/*
 * Pairs a chat id with its maximum sequence number, with a readable toString.
 */
package com.im.sdk.view.vo

class IMChatChangeLogsVo(
    var chatId: String = "",
    var maxSequence: Int = 0
) {

    override fun toString(): String {
        return "chatId: $chatId maxSequence: $maxSequence,"
    }
}
