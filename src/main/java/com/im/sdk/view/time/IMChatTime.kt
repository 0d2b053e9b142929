/*
 * Turns message timestamps into display labels for chat section headers, chat bubbles,
 * conversation lists, detail views and media month groups. Each public method tests how recent the
 * timestamp is, then picks a pattern from string resources and a locale from the app language or
 * the 24-hour setting. Most formatting goes through IMDateUtils.getTimeSpanString or
 * getFormattedDateTime. The section and conversation labels both fall back to
 * getYearConversationTime for older timestamps. The two helpers at the end compute the zone offset
 * and today's midnight from the device defaults.
 */
package com.im.sdk.view.time

import android.text.format.DateFormat
import android.text.format.DateUtils
import com.blankj.utilcode.util.TimeUtils
import com.im.common.utils.IMUtils
import com.im.sdk.R
import com.im.sdk.logic.util.IMLanguageUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object IMChatTime {

    /**
     * Builds a time-of-day label, using the 24-hour or 12-hour template as is24 says. When
     * displayTime is given and falls on a different day than timeStamp, the within-year date
     * template is put in front with a space. For example, is24 true with displayTime a day earlier
     * gives "<date template> <24h template>". Chinese and Turkish use the default locale; every
     * other language is forced to English.
     */
    private fun getTodayConversationTime(
        is24: Boolean, timeStamp: Long, displayTime: Long?,
    ): String {
        val isZh = IMLanguageUtil.isChina()
        var timePart: String = if (is24) {
            IMUtils.sApp.getString(R.string.string_common_time_template)
        } else {
            IMUtils.sApp.getString(R.string.string_common_12_time_template)
        }
        if (displayTime != null) {
            if (!IMDateUtils.isSameDay(timeStamp,displayTime)) {
                val dataPart = IMUtils.sApp.getString(R.string.string_conversation_within_year_time_template)
                val timeTemplate = "$dataPart $timePart"
                timePart = timeTemplate
            }
        }
        return if (isZh) {
            IMDateUtils.getTimeSpanString(timeStamp, timePart, Locale.getDefault())
        } else {
            if (IMLanguageUtil.isTurkey()) {
                IMDateUtils.getTimeSpanString(timeStamp, timePart, Locale.getDefault())
            } else {
                IMDateUtils.getTimeSpanString(timeStamp, timePart, Locale.ENGLISH)
            }
        }
    }

    /**
     * Uses the shorter within-year template when the timestamp is in the current year, and the
     * over-year template otherwise, both in the default locale.
     */
    private fun getYearConversationTime(timeStamp: Long): String {
        return if (IMDateUtils.isSameYear(timeStamp)) {
            IMDateUtils.getTimeSpanString(
                timeStamp,
                IMUtils.sApp.getString(R.string.string_conversation_within_year_time_template),
                Locale.getDefault()
            )
        } else {
            IMDateUtils.getTimeSpanString(
                timeStamp,
                IMUtils.sApp.getString(R.string.string_conversation_over_year_time_template),
                Locale.getDefault()
            )
        }
    }

    /**
     * The branch order matters: today wins over yesterday, and yesterday wins over the weekday
     * label. The week label also needs the same year. Anything older gets the year-based format.
     */
    fun getChatSectionSpanString(timeStamp: Long): String? {
        return when {
            DateUtils.isToday(timeStamp) -> IMUtils.sApp.getString(R.string.DateUtils_today)
            IMDateUtils.isYesterday(timeStamp) -> IMUtils.sApp.getString(R.string.DateUtils_yesterday)
            IMDateUtils.isSameYear(timeStamp) && IMDateUtils.isSameNatureWeek(timeStamp) -> IMDateUtils.getTimeSpanString(
                timeStamp,
                IMUtils.sApp.getString(R.string.string_chat_section_within_week_time_template),
                Locale.getDefault()
            )

            else -> {
                getYearConversationTime(timeStamp)
            }
        }
    }

    /**
     * Always formats as time of day, following the device's 24-hour setting. It adds a date only
     * when displayTime is on another day.
     */
    fun getChatTimeSpanString(timeStamp: Long, displayTime: Long?): String {
        return getTodayConversationTime(
            DateFormat.is24HourFormat(IMUtils.sApp),
            timeStamp,
            displayTime
        )
    }

    /**
     * Follows the same order as the section label, but today shows the time rather than a word,
     * and the same week shows the short weekday name ("EEE") in the default locale.
     */
    fun getConversationTimeSpanString(timeStamp: Long): String? {
        return when {
            DateUtils.isToday(timeStamp) -> getTodayConversationTime(
                DateFormat.is24HourFormat(
                    IMUtils.sApp
                ), timeStamp, null
            )

            IMDateUtils.isYesterday(timeStamp) -> IMUtils.sApp.getString(R.string.DateUtils_yesterday)
            IMDateUtils.isSameYear(timeStamp) && IMDateUtils.isSameNatureWeek(timeStamp) -> IMDateUtils.getFormattedDateTime(
                timeStamp,
                "EEE",
                Locale.getDefault()
            )

            else -> {
                getYearConversationTime(timeStamp)
            }
        }
    }

    /**
     * In 24-hour mode, the 24-hour date template is always formatted in English. In 12-hour mode,
     * only Chinese and Turkish keep the default locale. A new SimpleDateFormat is built on each
     * call.
     */
    fun getDetailTimeSpanString(timeStamp: Long): String {
        return if (DateFormat.is24HourFormat(IMUtils.sApp)) {
            val sdf = SimpleDateFormat(
                IMUtils.sApp.getString(R.string.string_common_date_template),
                Locale.ENGLISH
            )
            sdf.format(Date(timeStamp))
        } else {
            val sdf = if (IMLanguageUtil.isChina()) {
                SimpleDateFormat(
                    IMUtils.sApp.getString(R.string.string_common_12_date_template),
                    Locale.getDefault()
                )
            } else {
                if (IMLanguageUtil.isTurkey()) {
                    SimpleDateFormat(
                        IMUtils.sApp.getString(R.string.string_common_12_date_template),
                        Locale.getDefault()
                    )
                } else {
                    SimpleDateFormat(
                        IMUtils.sApp.getString(R.string.string_common_12_date_template),
                        Locale.ENGLISH
                    )
                }
            }
            sdf.format(Date(timeStamp))
        }
    }

    /**
     * The month label is used only when both the year and the month match the current ones.
     * Otherwise Chinese shows the year first with an unpadded month, and other languages show a
     * two-digit month and then the year.
     */
    fun getMediaMonth(timeStamp: Long): String {
        val currentYear = IMDateUtils.isSameYear(timeStamp)
        if (IMDateUtils.isCurrentMonth(timeStamp) && currentYear) {
            return IMUtils.sApp.getString(R.string.this_momth)
        }
        return IMDateUtils.getTimeSpanString(
            timeStamp,
            if (IMLanguageUtil.isChina()) "yyyy.M" else "MM.yyyy",
            Locale.getDefault()
        )
    }

    /**
     * 获取时区偏移量
     * */
    fun getTimeZoneOffset(): Long {
        // rawOffset is the zone's standard offset in milliseconds, so any daylight-saving shift is
        // not included. For example, 28,800,000 ms becomes 28,800 seconds.
        val timeZone = TimeZone.getDefault()
        val offset = timeZone.rawOffset.toLong()
        val timeZoneOffsetInSeconds = TimeUnit.MILLISECONDS.toSeconds(offset)
        return timeZoneOffsetInSeconds
    }

    /**
     * 获取当天0点
     * */
    fun getTodayStartTime(): Long {
        // Formats today's date, appends a midnight time, and parses the string back to
        // milliseconds through TimeUtils.
        val format: SimpleDateFormat = TimeUtils.getSafeDateFormat("yyyy/MM/dd")
        val start: String = TimeUtils.getNowString(format) + " 00:00:00"
        val startTimeStamp  = TimeUtils.string2Millis(start, "yyyy/MM/dd hh:mm:ss")
        return startTimeStamp
    }

}
