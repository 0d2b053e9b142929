/*
 * Room table for conversation feed entries, keyed by id together with insert_user, as read and
 * written by FeedDao. Several columns hold lists or nested objects (unread_message_ids, tags,
 * job_application), which Room can only store through type converters registered on the database.
 * is_delete carries FeedDao's soft delete. The chat field is not a column and must be filled in by
 * callers after a read.
 */
package com.welvivia.tech.bossjobim.database.models;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;

import java.io.Serializable;
import java.util.List;

@Entity(primaryKeys = {"id", "insert_user"})
public class Feed implements Serializable {
    @NonNull
    @ColumnInfo(name = "id")
    public String id;

    @NonNull
    @ColumnInfo(name = "insert_user")
    public String insert_user;

    @ColumnInfo(name = "user_id")
    public String user_id;

    @ColumnInfo(name = "target_id")
    public String target_id;

    @ColumnInfo(name = "role_id")
    public Integer role_id;

    @ColumnInfo(name = "job_id")
    public Integer job_id;

    // FeedDao.insertOrUpdateAll finds existing rows by this column, not by id.
    @ColumnInfo(name = "chat_id")
    public String chat_id;

    @ColumnInfo(name = "name")
    public String name;

    @ColumnInfo(name = "first_name")
    public String first_name;

    @ColumnInfo(name = "last_name")
    public String last_name;

    @ColumnInfo(name = "avatar")
    public String avatar;

    @ColumnInfo(name = "business_scene")
    public String business_scene;

    @ColumnInfo(name = "badge")
    public Integer badge;

    @ColumnInfo(name = "last_message")
    public String last_message;

    @ColumnInfo(name = "last_message_id")
    public String last_message_id;

    @ColumnInfo(name = "last_message_kind_id")
    public Integer last_message_kind_id;

    @ColumnInfo(name = "last_message_type_id")
    public Integer last_message_type_id;

    @ColumnInfo(name = "last_message_position")
    public Integer last_message_position;

    @ColumnInfo(name = "last_message_sender_id")
    public String last_message_sender_id;

    @ColumnInfo(name = "last_message_is_read")
    public Boolean last_message_is_read;

    @ColumnInfo(name = "last_updated_at")
    public String last_updated_at;

    // FeedDao.getUnReadMessageFeed treats a null value, an empty string or "[]" stored here as
    // having no unread messages.
    @ColumnInfo(name = "unread_message_ids")
    public List<String> unread_message_ids;

    // Nested object stored in one column, so its converter decides what survives a round trip
    // through the database.
    @ColumnInfo(name = "job_application")
    public FeedJobApplication job_application;

    // List of nested objects stored in one column through a type converter.
    @ColumnInfo(name = "tags")
    public List<FeedTags> tags;

    @ColumnInfo(name = "is_mute")
    public Integer is_mute;

    @ColumnInfo(name = "pinned_at")
    public String pinned_at;

    @ColumnInfo(name = "pin")
    public Integer pin;

    @ColumnInfo(name = "is_save")
    public Integer is_save;

    @ColumnInfo(name = "deleted_at")
    public String deleted_at;


    @ColumnInfo(name = "name_display_order")
    public Integer name_display_order;

    /**
     * 最后一次删除消息的position
     */
    @ColumnInfo(name = "last_delete_position")
    public Integer last_delete_position;


    /**
     * 1删除，0存在
     */
    @ColumnInfo(name = "is_delete")
    public Integer is_delete;

    // Not stored. Every feed read from the database has it null until a caller assigns a Chat.
    @Ignore
    public Chat chat;
}
