/*
 * Room table for chats, keyed by id together with insert_user, so the same chat id can be stored
 * once for each user.
 */
package com.welvivia.tech.bossjobim.database.models;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

import java.io.Serializable;

@Entity(primaryKeys = {"id", "insert_user"})
public class Chat implements Serializable {
        @NonNull
        @ColumnInfo(name = "id")
        public String id;

        // Part of the primary key, so it must be set before the row is written.
        @NonNull
        @ColumnInfo(name = "insert_user")
        public String insert_user;

        @ColumnInfo(name = "sender_id")
        public String sender_id;

        @ColumnInfo(name = "receiver_id")
        public String receiver_id;

        @ColumnInfo(name = "status_id")
        public Integer status_id;

        @ColumnInfo(name = "init_role_id")
        public Integer init_role_id;

        @ColumnInfo(name = "job_application_id")
        public Integer job_application_id;

        @ColumnInfo(name = "created_at")
        public String created_at;

        @ColumnInfo(name = "last_updated_at")
        public String last_updated_at;

        @ColumnInfo(name = "deleted_at")
        public String deleted_at;

        // Stored as given; nothing shown derives or updates it.
        @ColumnInfo(name = "max_position")
        public Integer max_position;
}
