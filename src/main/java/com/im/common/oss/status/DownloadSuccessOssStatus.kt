/*
 * Handles download events for a file whose decoded status code is 1, as one state object among
 * those OssDownloadFactory builds. Grab, start and success read the stored progress through
 * oss.delegate.queryFile. If no record exists they create one; otherwise they write a new
 * progress. Each then returns the state the factory picks for that progress. Every other event
 * returns this unchanged, and the constructor values pass on to the next state.
 */
package com.im.common.oss.status

import com.im.common.oss.OSS
import com.im.common.oss.constant.IMFileTransferStatus
import com.im.common.oss.db.event.IMFileDownloadEvent
import com.im.common.utils.IMOssUtils

class DownloadSuccessOssStatus(val progress: Int, val oss: OSS, val bucketId: String, val type: Int) : OssDownloadStatus {

    /**
     * Events handled as no-ops return the same instance and write nothing to the database.
     */
    override suspend fun pause(objectId: String?): OssDownloadStatus = this

    override suspend fun grabDownload(objectId: String?): OssDownloadStatus {
        val queryMessageFile = oss.delegate.queryFile(objectId)
        val queryProgress = queryMessageFile?.progress
        if (queryProgress == null) {
            // With no stored record, a null objectId is saved as an empty string with progress 0,
            // and the next state is whatever the factory picks for 0.
            oss.imFileDownloadDbManager.createDownloadingFile(objectId ?: "", bucketId, 1, 0, type)
            return OssDownloadFactory.create(0, oss, bucketId, type)
        } else {
            // Only the second component of the decoded stored progress is kept, and the factory
            // decodes it again to choose the next state.
            val newProgress = IMOssUtils.getProgress(queryProgress).second
            oss.imFileDownloadDbManager.updateDownloadFileOSSProgress(objectId, newProgress)
            return OssDownloadFactory.create(newProgress, oss, bucketId, type)
        }
    }

    override suspend fun channelGrabbed(objectId: String?): OssDownloadStatus = this
    
    override suspend fun getDownloadProgress(): Int? {
        // The value captured at construction is returned, so later database writes are not
        // reflected here.
        return progress
    }

    override suspend fun startDownload(objectId: String?): OssDownloadStatus {
        val queryMessageFile = oss.delegate.queryFile(objectId)
        val queryProgress = queryMessageFile?.progress
        if (queryProgress == null) {
            oss.imFileDownloadDbManager.createDownloadingFile(objectId ?: "", bucketId, 1, IMFileTransferStatus.Wait.value(), type)
            return OssDownloadFactory.create(IMFileTransferStatus.Wait.value(), oss, bucketId, type)
        } else {
            val oldProgress = IMOssUtils.getProgress(queryProgress)
            // The stored progress becomes that component plus IMFileTransferStatus.Wait.value()
            // and is saved with the current time in milliseconds.
            val newProgress = oldProgress.second + IMFileTransferStatus.Wait.value()
            oss.imFileDownloadDbManager.updateDownloadFileProgressAndTime(objectId, newProgress, System.currentTimeMillis())
            return OssDownloadFactory.create(newProgress, oss, bucketId, type)
        }
    }

    override suspend fun failed(objectId: String?): OssDownloadStatus  = this

    override suspend fun success(objectId: String?): OssDownloadStatus {
        val queryMessageFile = oss.delegate.queryFile(objectId)
        val queryProgress = queryMessageFile?.progress
        if (queryProgress == null) {
            oss.imFileDownloadDbManager.createDownloadingFile(objectId ?: "", bucketId, 1, IMFileTransferStatus.Success.value(), type)
            // The successor state is built before the event is sent, and the business success flag
            // is written after it.
            val create = OssDownloadFactory.create(IMFileTransferStatus.Success.value(), oss, bucketId, type)
            IMFileDownloadEvent.send(objectId ?: "")
            oss.imFileDownloadDbManager.updateDownloadFileBusinessSuccess(objectId)
            return create
        } else {
            // An existing record's progress is overwritten with the Success value rather than
            // added to, as startDownload does with Wait.
            oss.imFileDownloadDbManager.updateDownloadFileOSSProgress(objectId, IMFileTransferStatus.Success.value())
            oss.imFileDownloadDbManager.updateDownloadFileBusinessSuccess(objectId)
            return OssDownloadFactory.create(IMFileTransferStatus.Success.value(), oss, bucketId, type)
        }
    }

    override suspend fun illegal(objectId: String?): OssDownloadStatus  = this

    override suspend fun delete(objectId: String?): OssDownloadStatus  = this

    override suspend fun overTime(objectId: String?): OssDownloadStatus  = this

    override suspend fun releaseChannel(objectId: String?, timeStamp: Long): OssDownloadStatus = this
}
