/*
 * Maps stored integer codes to message states and back.
 */
package com.im.sdk.db.constant

/**
 * 消息状态 1-发送中 2-发送失败 3-已发送 4-已读
 */
enum class IMMessageStatus(private val value: Int) {
    Sending(1),
    Send_Failure(2),
    Sent(3),
    Readed(4);

    fun value(): Int = value

    companion object {
        /**
         * Unknown or null codes give null; for example, status(9) returns null.
         */
        fun status(value: Int?): IMMessageStatus? = entries.firstOrNull { it.value == value }
    }
}
