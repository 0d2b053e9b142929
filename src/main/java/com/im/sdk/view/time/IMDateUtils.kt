/*
 * Compares epoch-millisecond stamps by calendar fields in the device's default time zone, and
 * formats them as text. Each check builds fresh Calendar instances through calendar and compares
 * year with day-of-year or month. The week check shifts both dates back to their Monday and then
 * reuses isSameDay.
 */
package com.im.sdk.view.time

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Calendar checks and formats for message and conversation times (epoch milliseconds, the
 * device's time zone).
 */
object IMDateUtils {

    private fun calendar(timeStamp: Long): Calendar =
        Calendar.getInstance().apply { timeInMillis = timeStamp }

    /**
     * Day-of-year alone would match the same date in different years, so the year is compared too.
     */
    fun isSameDay(timeStamp: Long, other: Long = System.currentTimeMillis()): Boolean {
        val a = calendar(timeStamp)
        val b = calendar(other)
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) &&
            a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
    }

    fun isYesterday(timeStamp: Long): Boolean {
        // Calendar arithmetic rolls over month and year ends: 1 January steps back to 31 December
        // of the previous year.
        val yesterday = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -1) }
        return isSameDay(timeStamp, yesterday.timeInMillis)
    }

    fun isSameYear(timeStamp: Long): Boolean =
        calendar(timeStamp).get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)

    fun isSameMonth(timeStamp: Long, other: Long): Boolean {
        val a = calendar(timeStamp)
        val b = calendar(other)
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.MONTH) == b.get(Calendar.MONTH)
    }

    fun isCurrentMonth(timeStamp: Long): Boolean = isSameMonth(timeStamp, System.currentTimeMillis())

    /** Whether the stamp falls in the current calendar week (weeks start on Monday). */
    fun isSameNatureWeek(timeStamp: Long): Boolean {
        // (DAY_OF_WEEK + 5) % 7 counts the days since Monday: Sunday (1) gives 6, Monday (2) gives
        // 0 and Wednesday (4) gives 2. Both dates land on their week's Monday, so the same Monday
        // means the same week.
        val a = calendar(timeStamp).apply { add(Calendar.DAY_OF_YEAR, -((get(Calendar.DAY_OF_WEEK) + 5) % 7)) }
        val b = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -((get(Calendar.DAY_OF_WEEK) + 5) % 7)) }
        return isSameDay(a.timeInMillis, b.timeInMillis)
    }

    fun getTimeSpanString(timeStamp: Long, pattern: String, locale: Locale): String =
        SimpleDateFormat(pattern, locale).format(Date(timeStamp))

    fun getFormattedDateTime(timeStamp: Long, pattern: String, locale: Locale): String =
        getTimeSpanString(timeStamp, pattern, locale)

    /** A duration in milliseconds as m:ss, or h:mm:ss from an hour up. */
    fun getVideoTimeString(duration: Long): String {
        // Integer division drops partial seconds: 3,725,999 ms gives 3725 s, which splits into 1
        // h, 2 min and 5 s and shows as 1:02:05.
        val totalSeconds = duration / 1000
        val hours = totalSeconds / 3600
        val minutes = totalSeconds % 3600 / 60
        val seconds = totalSeconds % 60
        return if (hours > 0) {
            // A fixed locale keeps Latin digits whatever the device language.
            String.format(Locale.ENGLISH, "%d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.ENGLISH, "%d:%02d", minutes, seconds)
        }
    }
}
