package com.im.sdk.db.constant

/**
 * 会话类型
 */
object IMConversationType{
    /**
     * Codes start at 1, so zero matches no conversation type.
     */
    const val NORMAL = 0x01  // 一般消息
    const val NOTIFICATION = 0x02  // 通知消息
    const val FOLDER = 0x03   //会话文件夹
}
