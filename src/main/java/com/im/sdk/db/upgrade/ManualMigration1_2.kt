/*
 * Room migration from schema 1 to 2. It drops im_bucket_info, adds the conversation snapshot and
 * message draft tables, and rebuilds im_user with the five columns of the new definition.
 */
package com.im.sdk.db.upgrade

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class ManualMigration1_2(val ak: String) : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("DROP TABLE if exists im_bucket_info")
        // IF NOT EXISTS keeps the step from failing when the table is already present.
        database.execSQL("CREATE TABLE IF NOT EXISTS `im_conversation_snapshot` (`groupId` TEXT NOT NULL, `name` TEXT, `avatar` TEXT, PRIMARY KEY(`groupId`))")
        // chatId is the primary key, so each chat holds at most one draft row.
        database.execSQL("CREATE TABLE IF NOT EXISTS `im_message_draft` (`chatId` TEXT NOT NULL, `aChatId` TEXT NOT NULL, `mid` TEXT NOT NULL, `amid` TEXT NOT NULL, `sequence` INTEGER, `sender` TEXT, `status` INTEGER, `type` INTEGER, `content` TEXT, " + "`extra` TEXT, `crateTime` INTEGER, `sendTime` INTEGER, `displayTime` INTEGER, `isHide` INTEGER, `action` TEXT, `isRead` INTEGER NOT NULL, `atType` INTEGER, PRIMARY KEY(`chatId`))")
        // SQLite cannot change an existing table's columns in place, so im_user is copied into a
        // new table, dropped, and replaced by a rename.
        database.execSQL("CREATE TABLE IF NOT EXISTS `_new_im_user` (`uid` TEXT NOT NULL, `aUid` TEXT, `avatar` TEXT, `name` TEXT, `name3` TEXT, PRIMARY KEY(`uid`))")
        database.execSQL("INSERT INTO `_new_im_user` (`uid`,`aUid`,`avatar`,`name`,`name3`) SELECT `uid`,`aUid`,`avatar`,`name`,`name3` FROM `im_user`")
        database.execSQL("DROP TABLE `im_user`")
        database.execSQL("ALTER TABLE `_new_im_user` RENAME TO `im_user`")
    }
}
