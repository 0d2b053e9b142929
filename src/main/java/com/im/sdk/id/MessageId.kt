/*
 * Builds message ids two ways: a keyed hash that maps an id and app key to a stable value, or a
 * fresh hash from uid, time and random text.
 */
package com.im.sdk.id

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.EncryptUtils
import com.im.common.utils.Random
import com.im.common.utils.hash.MD5
import com.im.sdk.config.Config

/**
 * 消息id
 */
internal object MessageId {
    private const val create = "createMessageId"

    fun create(id: String, ak: String): String {
        // The default key leaves id unchanged; other keys give 32 lowercase hex characters.
        if (ak == Config.DEFAULT_AK) {
            return id
        }

        val joinCode = id + ak + create
        val byteArray = joinCode.toByteArray()

        val md5: ByteArray = EncryptUtils.encryptMD5(byteArray)
        val result: String = ConvertUtils.bytes2HexString(md5, false)
        return result
    }

    fun create(uid: String): String {
        return MD5.create(uid + System.currentTimeMillis() + Random.create(6) + create)
    }
}
