/*
 * Builds random strings mixing uppercase letters, lowercase letters and digits.
 */
package com.im.common.utils

import java.security.SecureRandom

import kotlin.math.roundToLong

object Random {
    /**
     * 生成随机字符串
     *
     * @param length int
     * @return String
     */
    fun create(length: Int): String {
        val randomBuilder = java.util.Random()
        val stringBuilder = StringBuffer()
        for (i in 0 until length) {
            // Each position picks one of three kinds with equal chance: 0 uppercase, 1 lowercase,
            // 2 digit.
            val r: Int = randomBuilder.nextInt(3)
            when (r) {
                // The scaled value in [65, 90) rounds to a code from 65 to 90, A through Z; the
                // next case does the same from 97 to 122.
                0 -> stringBuilder.append((Math.random() * 25 + 65).roundToLong().toInt().toChar())
                1 -> stringBuilder.append((Math.random() * 25 + 97).roundToLong().toInt().toChar())
                2 -> stringBuilder.append(java.util.Random().nextInt(10))
            }
        }
        return stringBuilder.toString()
    }

    fun create(start:Int,last:Int):Unit {
        SecureRandom().nextInt()

    }
}
