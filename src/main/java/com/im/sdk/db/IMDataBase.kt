/*
 * Wraps a queue holding the per-user Room database and hands out DAO objects over it. Every method
 * builds a fresh DAO around the same queue, so nothing is cached here and all DAOs share that one
 * queue.
 */
package com.im.sdk.db

import com.im.common.db.DBQueue
import com.im.sdk.db.dao.IMBucketDao
import com.im.sdk.db.dao.IMConversationDao
import com.im.sdk.db.dao.IMFileDownloadDao
import com.im.sdk.db.dao.IMFileTransferDao
import com.im.sdk.db.dao.IMGlobalSearchDao
import com.im.sdk.db.dao.IMGroupMemberDao
import com.im.sdk.db.dao.IMGroupSequenceDao
import com.im.sdk.db.dao.IMMessageBrowseDb
import com.im.sdk.db.dao.IMMessageDao
import com.im.sdk.db.dao.IMMessageDraftDao
import com.im.sdk.db.dao.IMTemplateDao
import com.im.sdk.db.dao.IMUserDao

class IMDataBase constructor(
    private val queue: DBQueue<InnerIMDataBase>,
) {
    fun bucketDao() = IMBucketDao(queue)
    fun conversationDao() = IMConversationDao(queue)
    fun fileDownloadDao() = IMFileDownloadDao(queue)
    fun fileTransferDao() = IMFileTransferDao(queue)
    fun globalSearchDao() = IMGlobalSearchDao(queue)
    fun groupMemberDao() = IMGroupMemberDao(queue)
    fun groupSequenceDao() = IMGroupSequenceDao(queue)
    /**
     * The browse DAO is a class nested in IMMessageBrowseDb, not a top-level DAO like the others.
     */
    fun messageBrowseDao() = IMMessageBrowseDb.IMMessageBrowseDbDao(queue)
    fun messageDao() = IMMessageDao(queue)
    fun messageDraftDao() = IMMessageDraftDao(queue)
    /**
     * Despite its name, noticeDao builds the template DAO.
     */
    fun noticeDao() = IMTemplateDao(queue)
    fun userDao() = IMUserDao(queue)
}
