/*
 * Reports a click as too fast when it follows the last accepted click, from any caller, by less
 * than the given milliseconds; only accepted clicks move that shared timestamp.
 */
package com.im.sdk.view.util

import com.blankj.utilcode.util.TimeUtils

object ClickUtil {
    private const val longTime = 500
    private var  fastClickTime = 0L

    fun isFastClick(time:Int = longTime): Boolean {
        val now = TimeUtils.getNowMills()
        return if(now - fastClickTime < time) {
            true
        } else {
            fastClickTime = now
            false
        }
    }
}
