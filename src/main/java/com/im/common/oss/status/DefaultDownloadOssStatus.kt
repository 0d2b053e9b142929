/*
 * Default download state: each acting transition looks up the file record through
 * oss.delegate.queryFile and writes the new progress, retry count, time or business-success flag
 * through oss.imFileDownloadDbManager. It then returns a fresh status from
 * OssDownloadFactory.create, built from the value just written. Instances never change, so the
 * caller must keep the returned object. Only grabDownload, startDownload and success act; every
 * other transition returns this and leaves storage alone.
 */
package com.im.common.oss.status

import com.im.common.oss.OSS
import com.im.common.oss.constant.IMFileTransferStatus
import com.im.common.utils.IMOssUtils

/**
 * progress is the stored value this state was built from; getDownloadProgress returns it
 * unchanged, and no transition reads it.
 */
class DefaultDownloadOssStatus(
    val progress: Int,
    val oss: OSS,
    val bucketId: String,
    val type: Int
) : OssDownloadStatus {
    override suspend fun getDownloadProgress(): Int {
        return progress
    }

    override suspend fun grabDownload(objectId: String?): OssDownloadStatus {
        val model = oss.delegate.queryFile(objectId)
        val integer = model?.progress
        // A missing record, or one with null progress, gets a new record at progress 0; a null
        // objectId is stored as an empty string.
        if (integer == null) {
            oss.imFileDownloadDbManager.createDownloadingFile(
                objectId ?: "",
                bucketId,
                1,
                0,
                type
            )

            return OssDownloadFactory.create(0, oss, bucketId, type)
        } else {
            // Only the second part of the pair from IMOssUtils.getProgress is kept, and the retry
            // count is reset to 0 before the new state is returned.
            val progress =
                IMOssUtils.getProgress(integer)
            oss.imFileDownloadDbManager.updateDownloadFileOSSProgress(
                objectId,
                progress.second.toInt()
            )
            oss.imFileDownloadDbManager.updateRetryCount(objectId ?: "", 0)
            return OssDownloadFactory.create(
                progress.second.toInt(),
                oss,
                bucketId,
                type
            )
        }
    }

    override suspend fun startDownload(objectId: String?): OssDownloadStatus {
        val model = oss.delegate.queryFile(objectId)
        val integer = model?.progress
        if (integer == null) {
            oss.imFileDownloadDbManager.createDownloadingFile(
                objectId ?: "",
                bucketId,
                1,
                IMFileTransferStatus.Wait.value(),
                type
            )
            return OssDownloadFactory.create(IMFileTransferStatus.Wait.value(), oss, bucketId, type)
        } else {
            val progress =
                IMOssUtils.getProgress(integer)
            oss.imFileDownloadDbManager.updateRetryCount(objectId ?: "", 0)
            // Wait.value() is added to that part, so a record whose part is 40 is stored and
            // returned as Wait.value() + 40; the time is stamped in current milliseconds.
            oss.imFileDownloadDbManager.updateDownloadFileProgressAndTime(
                objectId,
                IMFileTransferStatus.Wait.value() + progress.second.toInt(),
                System.currentTimeMillis()
            )
            return OssDownloadFactory.create(
                (IMFileTransferStatus.Wait.value() + progress.second.toInt()),
                oss,
                bucketId,
                type
            )
        }
    }

    override suspend fun success(objectId: String?): OssDownloadStatus {
        val model = oss.delegate.queryFile(objectId)
        // An existing record is set to Success.value() and marked business-successful; a missing
        // one is created already at Success and then marked, so both paths end at Success with the
        // flag set.
        if (model != null) {
            oss.imFileDownloadDbManager.updateDownloadFileOSSProgress(
                objectId,
                IMFileTransferStatus.Success.value()
            )
            oss.imFileDownloadDbManager.updateDownloadFileBusinessSuccess(objectId)
            return OssDownloadFactory.create(
                IMFileTransferStatus.Success.value(),
                oss,
                bucketId,
                type
            )
        } else {
            oss.imFileDownloadDbManager.createDownloadingFile(
                objectId ?: "",
                bucketId,
                1,
                IMFileTransferStatus.Success.value(),
                type
            )
            val status = OssDownloadFactory.create(
                IMFileTransferStatus.Success.value(),
                oss,
                bucketId,
                type
            )
            oss.imFileDownloadDbManager.updateDownloadFileBusinessSuccess(objectId)
            return status
        }
    }

    /**
     * Failed, illegal, channel-grabbed, timeout, pause, delete and release events leave this state
     * and its record as they are.
     */
    override suspend fun failed(objectId: String?): OssDownloadStatus {
        return this
    }

    override suspend fun illegal(objectId: String?): OssDownloadStatus {
        return this
    }

    override suspend fun channelGrabbed(objectId: String?): OssDownloadStatus {
        return this
    }

    override suspend fun overTime(objectId: String?): OssDownloadStatus {
        return this
    }

    override suspend fun pause(objectId: String?): OssDownloadStatus {
        return this
    }

    override suspend fun delete(objectId: String?): OssDownloadStatus {
        return this
    }

    override suspend fun releaseChannel(objectId: String?, timeStamp: Long): OssDownloadStatus {
        return this
    }
}
