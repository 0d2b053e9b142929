package com.im.common.utils.hash

import java.security.MessageDigest

object MD5 {
    /** Lowercase hex MD5 of the UTF-8 bytes of s. */
    fun create(s: String): String =
        MessageDigest.getInstance("MD5").digest(s.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
}
