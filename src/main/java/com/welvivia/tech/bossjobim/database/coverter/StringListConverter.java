/*
 * Stores a list of strings in one column as comma-joined text and splits that text back into a
 * list on read.
 */
package com.welvivia.tech.bossjobim.database.coverter;

import android.text.TextUtils;

import androidx.room.TypeConverter;

import com.welvivia.tech.bossjobim.tools.StringTool;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class StringListConverter {

    @TypeConverter
    public static String fromArrayList(List<String> list) {
        // A null or empty list is saved as SQL NULL, and fromString turns that back into an empty
        // list, so both cases read back the same way.
        if (list == null || list.isEmpty()) {
            return null;
        }
        return TextUtils.join(",", list);
    }

    @TypeConverter
    public static List<String> fromString(String value) {
        if (StringTool.isEmpty(value)) {
            return Collections.emptyList();
        }
        // For example "a,b" gives [a, b]; the returned list is fixed-size, and an element that
        // itself held a comma comes back as two elements.
        return Arrays.asList(value.split(","));
    }
}
