/*
 * Builds a fresh message id by hashing uid, current time, random text and a fixed suffix.
 */
package com.im.sdk.id

import com.im.common.utils.Random
import com.im.common.utils.hash.MD5

/**
 * 生成消息 messageId
 */
internal object AMessageId {
    private const val create = "createMessage"

    fun create(uid: String): String {
        return MD5.create(uid + System.currentTimeMillis() + Random.create(6) + create)
    }
}
