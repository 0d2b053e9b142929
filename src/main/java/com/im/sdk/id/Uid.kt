package com.im.sdk.id

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.EncryptUtils
import com.im.sdk.config.Config

/**
 * 用aUid和ak生成uid
 */
internal object Uid {
    private const val create = "createUid"

    fun create(aUid: String, ak: String): String {
        // The default ak keeps the aUid as given; any other ak hashes it, as ChatId and MessageId do.
        if (ak == Config.DEFAULT_AK) {
            return aUid
        }

        val joinCode = aUid + ak + create
        val md5: ByteArray = EncryptUtils.encryptMD5(joinCode.toByteArray())
        return ConvertUtils.bytes2HexString(md5, false)
    }
}
