package com.im.sdk.db;

import e3.a_2;

import i3.g_2;

/**
 * Existing conversations get null in the three added columns. im_notice_settings is rebuilt by
 * copying its rows.
 */
@SuppressWarnings("ALL")
class InnerIMDataBase_AutoMigration_4_5_Impl extends a_2 {
    public InnerIMDataBase_AutoMigration_4_5_Impl() {
        super(4, 5);
    }

    @Override
    public void migrate(g_2 db) {
        db.h("ALTER TABLE `im_conversation` ADD COLUMN `maxMessageIndex` INTEGER DEFAULT NULL");
        db.h("ALTER TABLE `im_conversation` ADD COLUMN `maxMessageSequence` INTEGER DEFAULT NULL");
        db.h("ALTER TABLE `im_conversation` ADD COLUMN `tseq` INTEGER DEFAULT NULL");
        db.h("CREATE TABLE IF NOT EXISTS `_new_im_notice_settings` (`id` TEXT NOT NULL, `action` TEXT NOT NULL, `lang` TEXT NOT NULL, `content` TEXT NOT NULL, `sequence` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))");
        // Only the four old columns are copied, so every existing row gets sequence 0 from the
        // column default.
        db.h("INSERT INTO `_new_im_notice_settings` (`id`,`action`,`lang`,`content`) SELECT `id`,`action`,`lang`,`content` FROM `im_notice_settings`");
        // The old table must be dropped before the rename, because the target name is still in use
        // until then.
        db.h("DROP TABLE `im_notice_settings`");
        db.h("ALTER TABLE `_new_im_notice_settings` RENAME TO `im_notice_settings`");
        // The indexes are created after the rename so that they belong to the final table name.
        db.h("CREATE INDEX IF NOT EXISTS `index_im_notice_settings_action_lang` ON `im_notice_settings` (`action`, `lang`)");
        db.h("CREATE INDEX IF NOT EXISTS `index_im_notice_settings_sequence` ON `im_notice_settings` (`sequence`)");
    }
}
