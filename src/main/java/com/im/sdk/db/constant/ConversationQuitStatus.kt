/*
 * Int flags for whether a user is in a group: 0 absent, 1 present.
 */
package com.im.sdk.db.constant

object ConversationQuitStatus {
    const val GROUP_USER_NOT_EXIST = 0          //不存在群中
    const val GROUP_USER_EXIST = 1              //存在群中
}
