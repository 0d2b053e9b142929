/*
 * Moves the schema from version 2 to 3 by adding the im_group_sequence table, which holds one
 * non-null sequence per groupId.
 */
package com.im.sdk.db;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings("ALL")
class InnerIMDataBase_AutoMigration_2_3_Impl extends Migration {
    public InnerIMDataBase_AutoMigration_2_3_Impl() {
        super(2, 3);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `im_group_sequence` (`groupId` TEXT NOT NULL, `sequence` INTEGER NOT NULL, PRIMARY KEY(`groupId`))");
    }
}
