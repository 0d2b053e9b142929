package com.im.sdk.db;

import e3.a_2;

import i3.g_2;

/**
 * Only creates new tables and an index, so no existing rows are touched. im_file_transfer allows
 * one row per localPath, and im_file_download one row per id.
 */
@SuppressWarnings("ALL")
class InnerIMDataBase_AutoMigration_3_4_Impl extends a_2 {
    public InnerIMDataBase_AutoMigration_3_4_Impl() {
        super(3, 4);
    }

    @Override
    public void migrate(g_2 db) {
        db.h("CREATE TABLE IF NOT EXISTS `im_bucket_info` (`bucketId` TEXT NOT NULL, `bucketName` TEXT, `baseHost` TEXT, `region` TEXT, `cropHost` TEXT, `sts` TEXT, `expire` INTEGER NOT NULL, `accelerateHost` TEXT, `provider` TEXT, PRIMARY KEY(`bucketId`))");
        db.h("CREATE TABLE IF NOT EXISTS `im_file_transfer` (`localPath` TEXT NOT NULL, `progress` INTEGER NOT NULL, `fileStatus` INTEGER NOT NULL, `bucketId` TEXT NOT NULL, `width` INTEGER, `height` INTEGER, `quality` INTEGER, `time` INTEGER NOT NULL, `type` INTEGER NOT NULL, `permissionType` INTEGER NOT NULL, `retryCount` INTEGER, PRIMARY KEY(`localPath`))");
        db.h("CREATE TABLE IF NOT EXISTS `im_file_download` (`id` TEXT NOT NULL, `businessId` TEXT NOT NULL, `objectId` TEXT NOT NULL, `progress` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Covers lookups of downloads by objectId, which is not the key.
        db.h("CREATE INDEX IF NOT EXISTS `index_im_file_download_objectId` ON `im_file_download` (`objectId`)");
    }
}
