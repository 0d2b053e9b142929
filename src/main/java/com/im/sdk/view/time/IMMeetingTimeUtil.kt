/*
 * Formats a duration in milliseconds as a clock string (minutes and seconds, or hours, minutes and
 * seconds) or, for longer spans, as a whole count of days with a singular or plural unit from
 * string resources.
 */
package com.im.sdk.view.time

import com.blankj.utilcode.util.StringUtils
import com.im.sdk.R
import java.util.concurrent.TimeUnit

object IMMeetingTimeUtil {

    /**
     * 毫秒转为智能可读时间显示
     * <p>如：00:00、01:12:12、N 天</p>
     *
     * @param millis 毫秒
     * @return 时间值
     */
    fun millis2FitTimeSpan(millis: Long): String {
        // Under one hour, e.g. 125,000 ms gives "02:05".
        if (0 <= millis && millis < 3600000) {
            return String.format(
                "%02d:%02d",
                millis / 1000 % 3600 / 60,
                millis / 1000 % 60
            )
        }
        // The upper bound is exclusive at 86,400,001, so exactly one day (86,400,000 ms) still
        // prints "24:00:00", while 3,723,000 ms prints "01:02:03".
        if (3600000 <= millis && millis < 86400001) {
            return String.format(
                "%02d:%02d:%02d",
                millis / 1000 / 3600,
                millis / 1000 % 3600 / 60,
                millis / 1000 % 60
            )
        }
        val day = TimeUnit.DAYS.toMillis(1)
        // toDays truncates, so 90,000,000 ms gives 1 and uses the singular day string. Negative
        // input also lands here.
        val days = TimeUnit.MILLISECONDS.toDays(millis)

        return if (days == 1L) {
            days.toString() + " " + StringUtils.getString(R.string.day)
        } else {
            days.toString() + " " +
                    StringUtils.getString(R.string.days)
        }
    }

}
