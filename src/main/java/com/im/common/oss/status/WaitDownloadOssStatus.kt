/*
 * Handles a file download that is waiting to start, as one state of a download state machine. Each
 * event reads the stored record through oss.delegate.queryFile, writes the new status through
 * imFileDownloadDbManager or the delegate, and returns whatever OssDownloadFactory.create builds
 * for the resulting status code. A status code is a state base from IMFileTransferStatus plus the
 * second element of IMOssUtils.getProgress. If the file has no record yet, most events first
 * create one for the target state. Channel, success, failure and release events leave the state
 * unchanged.
 */
package com.im.common.oss.status

import com.im.common.oss.OSS
import com.im.common.oss.constant.IMFileTransferStatus
import com.im.common.utils.IMOssUtils

/**
 * The progress field holds the encoded status this object was built from. delete decodes it, and
 * getDownloadProgress returns it unchanged.
 */
class WaitDownloadOssStatus(
    val progress: Int,
    val oss: OSS, val bucketId: String, val type: Int
) : OssDownloadStatus {

    /**
     * Keeps the download waiting. A file with no record gets a new one whose status is the bare
     * Wait base.
     */
    override suspend fun startDownload(objectId: String?): OssDownloadStatus {
        val fileTransferModel = oss.delegate.queryFile(objectId)
        val progress = fileTransferModel?.progress
        if (progress == null) {
            oss.imFileDownloadDbManager.createDownloadingFile(
                objectId ?: "",
                bucketId,
                1,
                IMFileTransferStatus.Wait.value(),type
            )
            return OssDownloadFactory.create(
                IMFileTransferStatus.Wait.value(),
                oss, bucketId,type
            )
        }
        val m = IMOssUtils.getProgress(progress)
        // The old state base is dropped and the progress part is kept. For example, a progress
        // part of 40 gives a status of Wait.value() + 40.
        val status = IMFileTransferStatus.Wait.value() + m.second
        oss.imFileDownloadDbManager.updateRetryCount(objectId ?: "",0) //重置重试次数
        // The current time is stored along with the status.
        oss.imFileDownloadDbManager.updateDownloadFileProgressAndTime(
            objectId,
            status,
            System.currentTimeMillis(),
            false
        )
        return OssDownloadFactory.create(
            status,
            oss, bucketId,type
        )
    }

    override suspend fun getDownloadProgress(): Int {
        return progress
    }

    /**
     * Starts the download. Unlike the other events, this one passes the bare progress part to the
     * factory with no state base. A new record starts at 0.
     */
    override suspend fun grabDownload(objectId: String?): OssDownloadStatus {
        val fileTransferModel = oss.delegate.queryFile(objectId)
        val progress = fileTransferModel?.progress
        if (progress == null) {
            oss.imFileDownloadDbManager.createDownloadingFile(
                objectId ?: "", bucketId, 1,
                0,type
            )
            return OssDownloadFactory.create(
                0,
                oss, bucketId,type
            )
        }
        val value = IMOssUtils.getProgress(progress)
        oss.imFileDownloadDbManager.updateRetryCount(objectId ?: "",0) //重置重试次数
        // Only the progress part is written here. The state itself comes from the returned object.
        oss.imFileDownloadDbManager.updateDownloadFileOSSProgress(objectId ,value.second)
        return OssDownloadFactory.create(
            value.second,
            oss, bucketId,type
        )
    }

    override suspend fun channelGrabbed(objectId: String?): OssDownloadStatus {
        return this
    }

    /**
     * This does not query the record. It takes the progress from this object's own field and
     * writes the Pause-based status through the delegate only.
     */
    override suspend fun delete(objectId: String?): OssDownloadStatus {
        val status = IMFileTransferStatus.Pause.value() + IMOssUtils.getProgress(getDownloadProgress()).second
        oss.delegate.updateFileProgress(objectId,status)
        return OssDownloadFactory.create(
            status,
            oss, bucketId,type
        )
    }

    /**
     * Marks the download as failed after a timeout. In both branches, the returned object is built
     * from the Failed-based status.
     */
    override suspend fun overTime(objectId: String?): OssDownloadStatus {
        val fileTransferModel =  oss.delegate.queryFile(objectId)
        val progress = fileTransferModel?.progress
        if (progress == null) {
            oss.imFileDownloadDbManager.createDownloadingFile(
                objectId ?: "",
                bucketId,
                1,
                IMFileTransferStatus.Failed .value(),type
            )
            val downloading = OssDownloadFactory.create(
                IMFileTransferStatus.Failed.value(),
                oss, bucketId,type
            )
            oss.imFileDownloadDbManager.updateDownloadFileBusinessFailed(objectId, IMFileTransferStatus.Failed.value())
            return downloading
        }
        val m = IMOssUtils.getProgress(progress)
        val status = IMFileTransferStatus.Failed.value() + m.second
        // The delegate gets the stored progress unchanged. The business-failed update on the next
        // line gets the Failed-based status.
        oss.delegate.updateFileProgress(objectId, progress)
        oss.imFileDownloadDbManager.updateDownloadFileBusinessFailed(objectId, status)
        return OssDownloadFactory.create(
            status,
            oss, bucketId,type
        )
    }

    /**
     * Completion and failure events do not move a waiting download. The same object is returned.
     */
    override suspend fun success(objectId: String?): OssDownloadStatus {
        return this
    }

    override suspend fun failed(objectId: String?): OssDownloadStatus {
        return this
    }

    /**
     * Pauses the download while keeping its progress part. The new status is written only through
     * the delegate, not through imFileDownloadDbManager.
     */
    override suspend fun pause(objectId: String?): OssDownloadStatus {
        val fileTransferModel =  oss.delegate.queryFile(objectId)
        val progress = fileTransferModel?.progress
        if (progress == null) {
            oss.imFileDownloadDbManager.createDownloadingFile(
                objectId ?: "", bucketId, 1,
                IMFileTransferStatus.Pause.value(),type
            )
            return OssDownloadFactory.create(
                IMFileTransferStatus.Pause.value(),
                oss, bucketId,type
            )
        }
        val value = IMOssUtils.getProgress(progress)
        val status = IMFileTransferStatus.Pause.value() + value.second
        oss.delegate.updateFileProgress(objectId, status)
        return OssDownloadFactory.create(
            status,
            oss, bucketId,type
        )
    }

    /**
     * Marks the file illegal and returns a Failed-based status. Only the existing-record branch
     * resets the retry count.
     */
    override suspend fun illegal(objectId: String?): OssDownloadStatus {
        val fileTransferModel =  oss.delegate.queryFile(objectId)
        val progress = fileTransferModel?.progress
        if (progress == null) {
            oss.imFileDownloadDbManager.createDownloadingFile(
                objectId ?: "",
                bucketId,
                1,
                IMFileTransferStatus.Failed .value(),type
            )
            val downloading = OssDownloadFactory.create(
                IMFileTransferStatus.Failed.value(),
                oss, bucketId,type
            )
            oss.imFileDownloadDbManager.updateDownloadIllegalFile(objectId ?: "")
            return downloading
        }
        val m = IMOssUtils.getProgress(progress)
        val status = IMFileTransferStatus.Failed.value() + m.second
        oss.imFileDownloadDbManager.updateRetryCount(objectId ?: "",0) //重置重试次数
        oss.imFileDownloadDbManager.updateDownloadIllegalFile(objectId ?: "")
        return OssDownloadFactory.create(
            status,
            oss, bucketId,type
        )
    }

    /**
     * The timestamp is ignored, and a waiting download stays as it is.
     */
    override suspend  fun  releaseChannel(objectId: String?, timeStamp: Long): OssDownloadStatus {
        return this
    }
}
