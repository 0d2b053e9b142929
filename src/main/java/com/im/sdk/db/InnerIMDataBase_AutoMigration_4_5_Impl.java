/*
 * Moves the schema from version 4 to 5. It adds three nullable columns to im_conversation, and
 * existing rows read NULL in them. It then rebuilds im_notice_settings with a new sequence column
 * through a copy-drop-rename sequence, and recreates its indexes afterwards.
 */
package com.im.sdk.db;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings("ALL")
class InnerIMDataBase_AutoMigration_4_5_Impl extends Migration {
    public InnerIMDataBase_AutoMigration_4_5_Impl() {
        super(4, 5);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE `im_conversation` ADD COLUMN `maxMessageIndex` INTEGER DEFAULT NULL");
        db.execSQL("ALTER TABLE `im_conversation` ADD COLUMN `maxMessageSequence` INTEGER DEFAULT NULL");
        db.execSQL("ALTER TABLE `im_conversation` ADD COLUMN `tseq` INTEGER DEFAULT NULL");
        db.execSQL("CREATE TABLE IF NOT EXISTS `_new_im_notice_settings` (`id` TEXT NOT NULL, `action` TEXT NOT NULL, `lang` TEXT NOT NULL, `content` TEXT NOT NULL, `sequence` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))");
        // The copy lists only the four old columns, so every existing notice row gets sequence 0
        // from the column default.
        db.execSQL("INSERT INTO `_new_im_notice_settings` (`id`,`action`,`lang`,`content`) SELECT `id`,`action`,`lang`,`content` FROM `im_notice_settings`");
        // The old table is dropped before the rename because the new table cannot take the name
        // im_notice_settings while it is still in use.
        db.execSQL("DROP TABLE `im_notice_settings`");
        db.execSQL("ALTER TABLE `_new_im_notice_settings` RENAME TO `im_notice_settings`");
        // The indexes are created after the rename so they are attached to the table under its
        // final name.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_im_notice_settings_action_lang` ON `im_notice_settings` (`action`, `lang`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_im_notice_settings_sequence` ON `im_notice_settings` (`sequence`)");
    }
}
