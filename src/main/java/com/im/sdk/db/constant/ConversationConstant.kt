/*
 * Two Int codes for group-introduction state: 1 default, 2 read.
 */
package com.im.sdk.db.constant

object ConversationConstant {
    const val CHAT_GROUP_INTRODUCE_DEFAULT = 1
    const val CHAT_GROUP_INTRODUCE_READ = 2
}
