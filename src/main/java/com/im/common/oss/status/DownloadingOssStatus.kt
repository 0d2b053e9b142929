/*
 * Handles the events that can arrive while a file download is in the downloading state, and
 * returns the state object for whatever comes next. Most events read the stored record through
 * oss.delegate, write a new combined progress value through the download database manager or the
 * delegate, and ask OssDownloadFactory for the state that matches that value. A combined value
 * keeps the second part of IMOssUtils.getProgress and adds a transfer status value to it. When
 * there is no record, or the record has no progress, a new row is created with the target status,
 * and the state comes from that status alone.
 */
package com.im.common.oss.status

import com.im.common.oss.OSS
import com.im.common.oss.constant.IMFileTransferStatus
import com.im.common.oss.db.event.IMFileDownloadEvent
import com.im.common.utils.IMOssUtils

/**
 * progress is the combined value this state was created from; getDownloadProgress and delete read
 * it instead of the stored record.
 */
class DownloadingOssStatus(val progress: Int, val oss: OSS, val bucketId: String, val type: Int) :
    OssDownloadStatus {
    override suspend fun pause(objectId: String?): OssDownloadStatus? {
        val model = oss.delegate.queryFile(objectId)
        // The run block runs when the record or its progress is null. It inserts a row for the
        // object, with a null id becoming empty, and returns early, so the model!! below only runs
        // on a present record.
        model?.progress ?: run {
            oss.imFileDownloadDbManager.createDownloadingFile(
                objectId ?: "",
                bucketId,
                1,
                IMFileTransferStatus.Pause.value(),
                type
            )
            return OssDownloadFactory.create(
                IMFileTransferStatus.Pause.value(),
                oss,
                bucketId,
                type
            )
        }
        val originProgress = IMOssUtils.getProgress(model!!.progress)

        // Keeps the second part from getProgress and adds the Pause status value to it, so only
        // the status portion changes.
        val newProgress = originProgress.second + IMFileTransferStatus.Pause.value()
        oss.delegate.updateFileProgress(objectId, newProgress)
        return OssDownloadFactory.create(newProgress, oss, bucketId, type)
    }

    /**
     * Sends the download back to Wait and writes the caller's timeStamp together with the
     * progress.
     */
    override suspend fun releaseChannel(objectId: String?, timeStamp: Long): OssDownloadStatus? {
        val model = oss.delegate.queryFile(objectId)
        model?.progress ?: run {
            oss.imFileDownloadDbManager.createDownloadingFile(
                objectId ?: "",
                bucketId,
                1,
                IMFileTransferStatus.Wait.value(),
                type
            )
            return OssDownloadFactory.create(
                IMFileTransferStatus.Wait.value(),
                oss,
                bucketId,
                type
            )
        }
        val originProgress = IMOssUtils.getProgress(model!!.progress)
        val newProgress = originProgress.second + IMFileTransferStatus.Wait.value()
        oss.imFileDownloadDbManager.updateDownloadFileProgressAndTime(
            objectId,
            newProgress,
            timeStamp
        )
        return OssDownloadFactory.create(newProgress, oss, bucketId, type)
    }

    override suspend fun getDownloadProgress(): Int {
        return progress
    }

    override suspend fun failed(objectId: String?): OssDownloadStatus? {
        val model = oss.delegate.queryFile(objectId)
        val retryCount = model?.retryCount ?: 0
        // After three retries the download is treated as illegal
        if (retryCount >= 3) {
            return illegal(objectId)
        } else {
            model?.progress ?: run {
                oss.imFileDownloadDbManager.createDownloadingFile(
                    objectId ?: "",
                    bucketId,
                    1,
                    IMFileTransferStatus.Wait.value(),
                    type
                )
                return OssDownloadFactory.create(
                    IMFileTransferStatus.Wait.value(),
                    oss,
                    bucketId,
                    type
                )
            }
            val originProgress = IMOssUtils.getProgress(model!!.progress)
            val newProgress = originProgress.second + IMFileTransferStatus.Wait.value()
            val timeStamp = oss.delegate.queryBottomFileTime()
            // The failed row gets a time 100 past the value from queryBottomFileTime, or 100 past
            // DEFAULT_TIME when that query returns null.
            val updateTime = (timeStamp
                ?: (oss.imFileDownloadDbManager.DEFAULT_TIME)) + 100
            oss.imFileDownloadDbManager.updateDownloadFileProgressAndTime(
                objectId, newProgress, updateTime, true
            )
            val newRetryCount = retryCount + 1
            oss.imFileDownloadDbManager.updateRetryCount(objectId ?: "", newRetryCount)
            return OssDownloadFactory.create(newProgress, oss, bucketId, type)
        }
    }

    /**
     * Starting or grabbing a download that is already downloading changes nothing and keeps this
     * same state.
     */
    override suspend fun startDownload(objectId: String?): OssDownloadStatus? {
        return this
    }

    override suspend fun grabDownload(objectId: String?): OssDownloadStatus? {
        return this
    }

    override suspend fun success(objectId: String?): OssDownloadStatus? {
        val model = oss.delegate.queryFile(objectId)
        model?.progress ?: run {
            oss.imFileDownloadDbManager.createDownloadingFile(
                objectId ?: "",
                bucketId,
                1,
                IMFileTransferStatus.Success.value(),
                type
            )
            val downloadingOssStatus =
                OssDownloadFactory.create(IMFileTransferStatus.Success.value(), oss, bucketId, type)
            // Only this branch for a missing record sends IMFileDownloadEvent; the branch below
            // updates the row without sending it.
            oss.imFileDownloadDbManager.updateDownloadFileBusinessSuccess(objectId)
            IMFileDownloadEvent.send(objectId ?: "")
            return downloadingOssStatus
        }
        // Success replaces the whole stored value with the Success status, dropping the part that
        // the other events keep from getProgress.
        val newProgress = IMFileTransferStatus.Success.value()
        oss.imFileDownloadDbManager.updateDownloadFileOSSProgress(
            objectId,
            newProgress
        )
        oss.imFileDownloadDbManager.updateDownloadFileBusinessSuccess(objectId)
        val newStatus =
            OssDownloadFactory.create(newProgress, oss, bucketId, type)
        return newStatus
    }

    override suspend fun illegal(objectId: String?): OssDownloadStatus? {
        val model = oss.delegate.queryFile(objectId)
        model?.progress ?: run {
            oss.imFileDownloadDbManager.createDownloadingFile(
                objectId ?: "",
                bucketId,
                1,
                IMFileTransferStatus.Failed.value(),
                type
            )
            val downloadingOssStatus =
                OssDownloadFactory.create(IMFileTransferStatus.Failed.value(), oss, bucketId, type)
            oss.imFileDownloadDbManager.updateDownloadIllegalFile(objectId ?: "")
            return downloadingOssStatus
        }
        val originProgress = IMOssUtils.getProgress(model!!.progress)
        val newProgress = originProgress.second + IMFileTransferStatus.Failed.value()
        // Clears the retry count, so a later retry of this object starts from zero.
        oss.imFileDownloadDbManager.updateRetryCount(objectId ?: "", 0)
        oss.imFileDownloadDbManager.updateDownloadIllegalFile(objectId ?: "")
        return OssDownloadFactory.create(newProgress, oss, bucketId, type)
    }

    override suspend fun delete(objectId: String?): OssDownloadStatus? {
        // Builds the value from this state's own progress field rather than the stored record,
        // then adds the Pause status, so a deleted download is recorded as paused.
        val originProgress =
            IMFileTransferStatus.Pause.value() + getDownloadProgress().let { IMOssUtils.getProgress(it).second }
        oss.delegate.updateFileProgress(objectId, originProgress)
        return OssDownloadFactory.create(originProgress, oss, bucketId, type)
    }

    override suspend fun channelGrabbed(objectId: String?): OssDownloadStatus? {
        // A grabbed channel sends the download back to Wait with a time 100 past the value from
        // queryTopFileTime, or past the current clock when that returns null. Both the new-row
        // branch and the update branch use this time.
        val topTime = oss.delegate.queryTopFileTime() ?: System.currentTimeMillis()
        val newTime = topTime + 100
        val model = oss.delegate.queryFile(objectId)
        model?.progress ?: run {
            oss.imFileDownloadDbManager.createDownloadingFile(
                objectId ?: "",
                bucketId,
                1,
                IMFileTransferStatus.Wait.value(),
                type,newTime
            )
            return OssDownloadFactory.create(
                IMFileTransferStatus.Wait.value(),
                oss,
                bucketId,
                type
            )
        }
        val originProgress = IMOssUtils.getProgress(model!!.progress)
        val newProgress = originProgress.second + IMFileTransferStatus.Wait.value()
        oss.imFileDownloadDbManager.updateDownloadFileProgressAndTime(objectId,newProgress,newTime)
        return OssDownloadFactory.create(newProgress, oss, bucketId, type)
    }

    /**
     * A timeout while downloading leaves the state unchanged.
     */
    override suspend fun overTime(objectId: String?): OssDownloadStatus? {
        return this
    }
}
