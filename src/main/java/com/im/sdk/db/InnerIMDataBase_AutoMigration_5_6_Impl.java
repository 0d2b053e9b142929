/*
 * Moves the schema from version 5 to 6 by rebuilding im_message. It creates a new table with the
 * twenty columns, copies every row across, drops the old table and renames the new one into place.
 * The indexes are then created on the renamed table: a unique index on mid and plain indexes on
 * chatId with type, on sequence and on sender.
 */
package com.im.sdk.db;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings("ALL")
class InnerIMDataBase_AutoMigration_5_6_Impl extends Migration {
    public InnerIMDataBase_AutoMigration_5_6_Impl() {
        super(5, 6);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `_new_im_message` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mid` TEXT NOT NULL, `amid` TEXT NOT NULL, `sequence` INTEGER, `chatId` TEXT NOT NULL, `aChatId` TEXT NOT NULL, `sender` TEXT, `status` INTEGER, `type` INTEGER, `content` TEXT, `extra` TEXT, `crateTime` INTEGER, `sendTime` INTEGER, `displayTime` INTEGER, `delStatus` INTEGER, `action` TEXT, `readStatus` INTEGER NOT NULL, `atType` INTEGER, `isBrowse` INTEGER, `isLocalSend` INTEGER)");
        // The copy includes id, so each message keeps its row id. For later inserts, AUTOINCREMENT
        // continues above the largest copied id.
        db.execSQL("INSERT INTO `_new_im_message` (`id`,`mid`,`amid`,`sequence`,`chatId`,`aChatId`,`sender`,`status`,`type`,`content`,`extra`,`crateTime`,`sendTime`,`displayTime`,`delStatus`,`action`,`readStatus`,`atType`,`isBrowse`,`isLocalSend`) SELECT `id`,`mid`,`amid`,`sequence`,`chatId`,`aChatId`,`sender`,`status`,`type`,`content`,`extra`,`crateTime`,`sendTime`,`displayTime`,`delStatus`,`action`,`readStatus`,`atType`,`isBrowse`,`isLocalSend` FROM `im_message`");
        db.execSQL("DROP TABLE `im_message`");
        db.execSQL("ALTER TABLE `_new_im_message` RENAME TO `im_message`");
        // Building this unique index fails if two copied rows share a mid, and that failure aborts
        // the migration.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_im_message_mid` ON `im_message` (`mid`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_im_message_chatId_type` ON `im_message` (`chatId`, `type`)");
        // The sequence index is kept in descending order.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_im_message_sequence` ON `im_message` (`sequence` DESC)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_im_message_sender` ON `im_message` (`sender`)");
    }
}
