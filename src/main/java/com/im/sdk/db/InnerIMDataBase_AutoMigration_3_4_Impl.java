/*
 * Moves the schema from version 3 to 4 by adding three tables: bucket info keyed by bucketId, file
 * transfer records keyed by their local path, and file download records keyed by id. Every
 * statement uses IF NOT EXISTS, so a table or index that is already present does not make the
 * migration fail.
 */
package com.im.sdk.db;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings("ALL")
class InnerIMDataBase_AutoMigration_3_4_Impl extends Migration {
    public InnerIMDataBase_AutoMigration_3_4_Impl() {
        super(3, 4);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `im_bucket_info` (`bucketId` TEXT NOT NULL, `bucketName` TEXT, `baseHost` TEXT, `region` TEXT, `cropHost` TEXT, `sts` TEXT, `expire` INTEGER NOT NULL, `accelerateHost` TEXT, `provider` TEXT, PRIMARY KEY(`bucketId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `im_file_transfer` (`localPath` TEXT NOT NULL, `progress` INTEGER NOT NULL, `fileStatus` INTEGER NOT NULL, `bucketId` TEXT NOT NULL, `width` INTEGER, `height` INTEGER, `quality` INTEGER, `time` INTEGER NOT NULL, `type` INTEGER NOT NULL, `permissionType` INTEGER NOT NULL, `retryCount` INTEGER, PRIMARY KEY(`localPath`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `im_file_download` (`id` TEXT NOT NULL, `businessId` TEXT NOT NULL, `objectId` TEXT NOT NULL, `progress` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Indexes objectId so download rows can be found by it without a full scan. The index is
        // not unique, so several rows may share one objectId.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_im_file_download_objectId` ON `im_file_download` (`objectId`)");
    }
}
