/*
 * Checks that EncryptUtils.encode and decode round-trip a JSON string under one key, that the
 * cipher text has no '+', '/' or '=' characters, and that decode also accepts the cipher wrapped
 * in double quotes.
 */
package com.im.common.utils.encrypt

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EncryptUtilsTest {

    private val key = "0123456789abcdef"
    private val json = """{"auid":"a+b/c=","n":1}"""

    @Test
    fun roundTripIsUrlSafeAndUnpadded() {
        val cipher = EncryptUtils.encode(json, key)
        assertFalse(cipher.contains('+') || cipher.contains('/') || cipher.contains('='))
        assertEquals(json, EncryptUtils.decode(cipher, key))
        // The reply arrives as a JSON string, quotes included.
        assertEquals(json, EncryptUtils.decode("\"$cipher\"", key))
    }

    @Test
    fun wrongKeyDoesNotDecode() {
        val cipher = EncryptUtils.encode(json, key)
        // runCatching turns a decode that throws into null, so the test passes whether the wrong
        // key throws or yields other text.
        assertNotEquals(json, runCatching { EncryptUtils.decode(cipher, "fedcba9876543210") }.getOrNull())
    }
}
