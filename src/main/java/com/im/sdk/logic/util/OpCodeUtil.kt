/*
 * Builds an operation code by MD5-hashing the current millisecond time joined with
 * Random.create(6).
 */
package com.im.sdk.logic.util

import com.im.common.utils.Random
import com.im.common.utils.hash.MD5

internal object OpCodeUtil {
    private val TAG = "OpCodeUtil"
    fun getOpCodeString(): String {
        val time = System.currentTimeMillis().toString() + Random.create(6)
        return MD5.create(time)
    }
}
