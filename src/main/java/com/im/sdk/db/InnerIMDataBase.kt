/*
 * Abstract Room database for per-user data whose abstract getters Room implements, one DAO per
 * table group. Callers do not use it directly: IMDataBase passes the queue holding it to its
 * public DAO classes.
 */
package com.im.sdk.db

import androidx.room.RoomDatabase
import com.im.sdk.db.dao.IMMessageBrowseDb
import com.im.sdk.db.dao.InnerIMBucketDao
import com.im.sdk.db.dao.InnerIMConversationDao
import com.im.sdk.db.dao.InnerIMFileDownloadDao
import com.im.sdk.db.dao.InnerIMFileTransferDao
import com.im.sdk.db.dao.InnerIMGlobalSearchDao
import com.im.sdk.db.dao.InnerIMGroupMemberDao
import com.im.sdk.db.dao.InnerIMGroupSequenceDao
import com.im.sdk.db.dao.InnerIMMessageDao
import com.im.sdk.db.dao.InnerIMMessageDraftDao
import com.im.sdk.db.dao.InnerIMTemplateDao
import com.im.sdk.db.dao.InnerIMUserDao

abstract class InnerIMDataBase : RoomDatabase() {
    abstract fun userDao(): InnerIMUserDao
    abstract fun conversationDao(): InnerIMConversationDao
    abstract fun messageDao(): InnerIMMessageDao
    /**
     * This DAO type is nested inside IMMessageBrowseDb, unlike the other top-level DAOs.
     */
    abstract fun messageBrowseDao(): IMMessageBrowseDb.InnerIMMessageBrowseDbDao
    abstract fun groupSequenceDao(): InnerIMGroupSequenceDao
    abstract fun fileTransferDao(): InnerIMFileTransferDao
    abstract fun fileDownloadDao(): InnerIMFileDownloadDao
    abstract fun bucketDao(): InnerIMBucketDao
    /**
     * noticeDao returns the template DAO, so the name and type differ.
     */
    abstract fun noticeDao(): InnerIMTemplateDao
    abstract fun globalSearchDao(): InnerIMGlobalSearchDao
    abstract fun groupMemberDao(): InnerIMGroupMemberDao
    abstract fun messageDraftDao(): InnerIMMessageDraftDao
}
