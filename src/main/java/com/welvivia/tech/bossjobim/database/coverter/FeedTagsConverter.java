/*
 * Lets Room keep a list of FeedTags in a single text column as a JSON array, written by GsonTool
 * on save and parsed back into FeedTags elements on read.
 */
package com.welvivia.tech.bossjobim.database.coverter;

import androidx.room.TypeConverter;

import com.welvivia.tech.bossjobim.database.models.FeedTags;
import com.welvivia.tech.bossjobim.tools.GsonTool;

import java.util.List;

public class FeedTagsConverter {
    @TypeConverter
    public static String fromArrayList(List<FeedTags> list) {
        return GsonTool.modelToString(list);
    }

    @TypeConverter
    public static List<FeedTags> fromString(String value) {
        return GsonTool.jsonArrayToModels(value,FeedTags.class);
    }
}
