package com.welvivia.tech.bossjobim.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class StringTool {
    /**
     * Date forms the server sends, tried in order: ISO 8601 with and without milliseconds.
     */
    private static final String[] DATE_FORMATS = {"yyyy-MM-dd'T'HH:mm:ss.SSSX", "yyyy-MM-dd'T'HH:mm:ssX"};

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static boolean isEmptyOrZero(String str) {
        return isEmpty(str) || "0".equals(str);
    }

    public static int strToInt(String str, int defaultValue) {
        try {
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static String join(List<String> list, String separator) {
        return list == null ? "" : String.join(separator, list);
    }

    /**
     * Never null: a missing or unreadable date is the epoch, so it sorts last among newest-first.
     */
    public static Date parseDate(String str) {
        if (!isEmpty(str)) {
            for (String format : DATE_FORMATS) {
                try {
                    return new SimpleDateFormat(format, Locale.US).parse(str);
                } catch (ParseException ignored) {
                    // try the next form
                }
            }
        }
        return new Date(0);
    }
}
