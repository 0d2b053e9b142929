/*
 * Lets Room keep a FeedJobApplication in a single text column: GsonTool writes the object as a
 * JSON string on save and parses that string back into the object on read.
 */
package com.welvivia.tech.bossjobim.database.coverter;

import androidx.room.TypeConverter;

import com.welvivia.tech.bossjobim.database.models.FeedJobApplication;
import com.welvivia.tech.bossjobim.tools.GsonTool;

public class FeedJobApplicationConverter {
    @TypeConverter
    public static String fromArrayList(FeedJobApplication list) {

        return GsonTool.modelToString(list, FeedJobApplication.class);
    }

    @TypeConverter
    public static FeedJobApplication fromString(String value) {
        return GsonTool.jsonStringToModel(value, FeedJobApplication.class);
    }
}
