/*
 * Integer codes for a conversation's type: normal, notification or folder.
 */
package com.im.sdk.logic.constant

object ImConversationType {
    const val NORMAL = 1
    const val NOTIFICATION = 2 // 通知类型
    const val FOLDER = 3 // 折叠
}
