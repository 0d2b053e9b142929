package com.im.sdk.view.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time spans for IMVoiceManager's record and play ticks: a span of seconds split into hours,
 * minutes and seconds, and the whole seconds from an ''HH:mm:ss'' clock time to now.
 */
public class IMVoiceTimeUtils {
  private static final String PATTERN = "HH:mm:ss";
  private static final long SECONDS_OF_DAY = 24 * 60 * 60;

  public long mSpanHour;
  public long mSpanMinute;
  public long mSpanSecond;
  /** Whole seconds from the given clock time to now (timeSpanToNow). */
  public long mDiffSecond;
  /** Now, in milliseconds (timeSpanToNow). */
  public long mNowTime;

  /** Splits [seconds] into hours, minutes and seconds; a negative span counts as 0. */
  public static IMVoiceTimeUtils timeSpanSecond(long seconds) {
    IMVoiceTimeUtils span = new IMVoiceTimeUtils();
    long s = Math.max(0, seconds);
    span.mSpanHour = s / 3600;
    span.mSpanMinute = s % 3600 / 60;
    span.mSpanSecond = s % 60;
    return span;
  }

  /**
   * The seconds from [prev] (''HH:mm:ss'', today) to now, across midnight; a time that can't be
   * read gives 0.
   */
  public static IMVoiceTimeUtils timeSpanToNow(String prev) {
    IMVoiceTimeUtils span = new IMVoiceTimeUtils();
    span.mNowTime = System.currentTimeMillis();
    long prevSeconds = secondOfDay(prev);
    if (prevSeconds >= 0) {
      long diff = secondOfDay(getTimeStrFromMillis(span.mNowTime)) - prevSeconds;
      span.mDiffSecond = diff < 0 ? diff + SECONDS_OF_DAY : diff;
    }
    return span;
  }

  public static String getTimeStrFromMillis(long millis) {
    return new SimpleDateFormat(PATTERN, Locale.US).format(new Date(millis));
  }

  private static long secondOfDay(String time) {
    if (time == null) return -1;
    try {
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(new SimpleDateFormat(PATTERN, Locale.US).parse(time));
      return calendar.get(Calendar.HOUR_OF_DAY) * 3600L + calendar.get(Calendar.MINUTE) * 60L
          + calendar.get(Calendar.SECOND);
    } catch (Exception e) {
      return -1;
    }
  }
}
