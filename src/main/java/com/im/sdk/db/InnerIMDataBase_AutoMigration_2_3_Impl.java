package com.im.sdk.db;

import e3.a_2;

import i3.g_2;

/**
 * Adds the per-group sequence table. IF NOT EXISTS leaves an existing table as it is.
 */
@SuppressWarnings("ALL")
class InnerIMDataBase_AutoMigration_2_3_Impl extends a_2 {
    public InnerIMDataBase_AutoMigration_2_3_Impl() {
        super(2, 3);
    }

    @Override
    public void migrate(g_2 db) {
        db.h("CREATE TABLE IF NOT EXISTS `im_group_sequence` (`groupId` TEXT NOT NULL, `sequence` INTEGER NOT NULL, PRIMARY KEY(`groupId`))");
    }
}
