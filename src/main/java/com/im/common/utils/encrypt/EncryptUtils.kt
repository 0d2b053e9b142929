/*
 * Encrypts and decrypts strings with AES/CBC/PKCS5Padding, keeping a random 16-byte IV in front of
 * the ciphertext and wrapping both in URL-safe Base64. encode generates the IV, encrypts, prepends
 * the IV, Base64-encodes, swaps '+' and '/' for '-' and '_', and strips '=' padding. decode undoes
 * these steps in reverse order before decrypting with the same key.
 */
package com.im.common.utils.encrypt

import java.io.IOException
import java.security.SecureRandom
import net.iharder.Base64

object EncryptUtils {

    @JvmStatic
    @Throws(IOException::class)
    fun decode(cipher: String, key: String): String {

        val fixedStr: String = cipher.replace('-', '+')
            .replace('_', '/')
            .replace("\"", "")
        // Restores the '=' padding that encode strips; for example, a 22-character input gets two
        // '=' to reach 24.
        val finalStr: String = if (fixedStr.length % 4 != 0) {
            StringBuilder().run {
                append(fixedStr)
                while (length % 4 != 0) {
                    append("=")
                }
                toString()
            }
        } else {
            fixedStr
        }

        return decoder(finalStr, key)
    }

    @JvmStatic
    @Throws(IOException::class)
    private fun decoder(str: String, encryKey: String): String {
        val cipher = Base64.decode(str)
        // the first 16 bytes are the IV, the rest is the encrypted body
        val byteGroupIv = cipher.copyOfRange(0, 16)
        // Everything after the IV is the ciphertext body, so input shorter than 16 bytes cannot be
        // split this way.
        val byteGroupCombine = cipher.copyOfRange(16, cipher.size)
        val data = com.blankj.utilcode.util.EncryptUtils.decryptAES(
            byteGroupCombine, encryKey.toByteArray(Charsets.UTF_8),
            "AES/CBC/PKCS5Padding", byteGroupIv
        )
        // A null decryption result becomes an empty string rather than an exception.
        return data?.toString(Charsets.UTF_8) ?: ""
    }

    @JvmStatic
    fun encode(data: String, key: String): String {
        return encoder(data, key).replace('+', '-').replace('/', '_').run {
            var str = this
            while (str.endsWith("=")) {
                str = str.removeSuffix("=")
            }
            str
        }
    }

    /**
     * Picks 16 characters from 62 ASCII letters and digits, so the IV encodes to exactly 16 UTF-8
     * bytes.
     */
    private fun createIv(): String {
        val random = SecureRandom()
        val stringBuffer = java.lang.StringBuffer()
        val chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
        do {
            val rp = random.nextInt(chars.length) //0-61的索引
            stringBuffer.append(chars[rp])
        } while (stringBuffer.length < 16)
        return stringBuffer.toString()
    }

    @JvmStatic
    private fun encoder(str: String, encryKey: String): String {
        val byteGroupIv = createIv().toByteArray(Charsets.UTF_8)
        val body = str.toByteArray(Charsets.UTF_8)
        val data = com.blankj.utilcode.util.EncryptUtils.encryptAES(
            body, encryKey.toByteArray(Charsets.UTF_8),
            "AES/CBC/PKCS5Padding", byteGroupIv
        )
        return Base64.encodeBytes(byteGroupIv + data)
    }

}
