package com.im.common.utils.hash

import com.im.common.utils.IMFileUtils
import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest

object SHA1 {
    /** The file's type (IMFileUtils.getFileType) and the lowercase hex SHA-1 of its contents; nulls when it can't be read. */
    fun get(path: String): Pair<String?, String?> = try {
        val type = FileInputStream(path).use { IMFileUtils.getFileType(it) }
        val digest = MessageDigest.getInstance("SHA-1")
        File(path).forEachBlock { buffer, n -> digest.update(buffer, 0, n) }
        Pair(type, hex(digest.digest()))
    } catch (e: Exception) {
        e.printStackTrace()
        Pair(null, null)
    }

    /** Lowercase hex SHA-1 of bytes. */
    fun get(bytes: ByteArray): String? = hex(MessageDigest.getInstance("SHA-1").digest(bytes))

    private fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }
}
