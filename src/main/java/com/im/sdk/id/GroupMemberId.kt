/*
 * Joins chatId and uid with an underscore into one member id.
 */
package com.im.sdk.id

/**
 * 生成群成员id，参数为：chatId_uid
 */
internal object GroupMemberId {
    private val SEPARATOR = "_"

    fun create(chatId: String, uid: String): String {
        return "$chatId${SEPARATOR}$uid"
    }
}
