/*
 * Converts a voice message's duration in milliseconds into a bubble width in pixels that grows
 * with screen width and is capped.
 */
package com.im.sdk.view.mediapreview.utils

import com.blankj.utilcode.util.ScreenUtils
import com.im.sdk.view.ext.dpToPx

object VoiceUtil {
    /**
     * 根据音频时长计算音频长度
     * 屏幕宽度的 10% 加上每分钟 70%，最大 156dp
     */
    fun calculateVoiceWidth(duration: Long): Int {
        val con = ScreenUtils.getScreenWidth().toFloat()
        // On a 1080 px screen, a 30000 ms clip gives 108 + 378 = 486 px before the cap is applied.
        val width = (0.1f * con + con * 0.7f / 60f * duration / 1000).toInt()
        if (width < dpToPx(156f)) {
            return width
        }
        return dpToPx(156f)
    }
}
