/*
 * Models the paused state of an OSS file download as one state in a state machine where each event
 * method returns the next OssDownloadStatus. Only grabDownload and success change anything: they
 * read the stored record through oss.delegate.queryFile, write to oss.imFileDownloadDbManager, and
 * build the next state with OssDownloadFactory.create. Every other event returns this, so the
 * state stays paused.
 */
package com.im.common.oss.status

import com.im.common.oss.OSS
import com.im.common.oss.constant.IMFileTransferStatus
import com.im.common.utils.IMOssUtils

/**
 * The oss, bucketId and type fields are passed unchanged into each state this class creates.
 */
class DownloadPauseOssStatus(
    val progress: Int,
    val oss: OSS,
    val bucketId: String,
    val type: Int,
) : OssDownloadStatus {

    override suspend fun getDownloadProgress(): Int {
        return progress
    }

    /**
     * 抢占通道
     */
    override suspend fun grabDownload(objectId: String?): OssDownloadStatus {
        val oldModel = oss.delegate.queryFile(objectId)
        val oldProgress = oldModel?.progress
        // When there is no stored record, or it has no progress, a new record is created at
        // progress 0, and the next state is built from 0.
        if (oldProgress == null){
            // A null objectId becomes an empty string only where the record is created or the
            // retry count is reset. The other calls receive it as it is.
            oss.imFileDownloadDbManager.createDownloadingFile(
                objectId = objectId.orEmpty(),
                bucketId = bucketId,
                quality = 1,
                progress = 0,
                type = type
            )
            return OssDownloadFactory.create(progress = 0, oss = oss, bucketId, type = type)
        }
        // The second value of the pair from IMOssUtils.getProgress becomes both the saved progress
        // and the progress of the next state.
        val res = IMOssUtils.getProgress(progress = oldProgress).second
        oss.imFileDownloadDbManager.updateRetryCount(objectId.orEmpty(), 0)
        oss.imFileDownloadDbManager.updateDownloadFileOSSProgress(objectId, res)
        return OssDownloadFactory.create(progress = res, oss = oss, bucketId, type = type)
    }

    override suspend fun channelGrabbed(objectId: String?): OssDownloadStatus {
        return this
    }

    override suspend fun success(objectId: String?): OssDownloadStatus {
        val oldModel = oss.delegate.queryFile(objectId)
        val oldProgress = oldModel?.progress
        // An existing record is set to the Success value and flagged as a business success.
        if (oldProgress != null){
            val res = IMFileTransferStatus.Success.value()
            oss.imFileDownloadDbManager.updateDownloadFileOSSProgress(objectId, res)
            oss.imFileDownloadDbManager.updateDownloadFileBusinessSuccess(objectId)
            return OssDownloadFactory.create(progress = res, oss = oss, bucketId = bucketId, type = type)
        }else{
            // With no record, one is created already at Success, and the code below flags it.
            oss.imFileDownloadDbManager.createDownloadingFile(
                objectId = objectId.orEmpty(),
                bucketId = bucketId,
                quality = 1,
                progress = IMFileTransferStatus.Success.value(),
                type = type
            )
        }
        val nextStatus = OssDownloadFactory.create(progress = IMFileTransferStatus.Success.value(), oss = oss, bucketId = bucketId, type = type)
        oss.imFileDownloadDbManager.updateDownloadFileBusinessSuccess(objectId)
        return nextStatus
    }

    override suspend fun failed(objectId: String?): OssDownloadStatus {
        return this
    }

    override suspend fun illegal(objectId: String?): OssDownloadStatus {
        return this
    }

    override suspend fun overTime(objectId: String?): OssDownloadStatus {
        return this
    }

    override suspend fun pause(objectId: String?): OssDownloadStatus {
        return this
    }

    override suspend fun startDownload(objectId: String?): OssDownloadStatus {
        return this
    }

    override suspend fun releaseChannel(objectId: String?, timeStamp: Long): OssDownloadStatus {
        return this
    }

    override suspend fun delete(objectId: String?): OssDownloadStatus {
        return this
    }
}
