/*
 * Models a download that has failed, as one state in a set of download states where each event
 * method returns the state to move to next. Three events (grabDownload, success and startDownload)
 * look up the transfer record through oss.delegate. They then insert or update the row through
 * oss.imFileDownloadDbManager and build the next state with OssDownloadFactory from the resulting
 * progress value. All other events leave the download in this state and touch no storage.
 */
package com.im.common.oss.status

import com.im.common.oss.OSS
import com.im.common.oss.constant.IMFileTransferStatus
import com.im.common.oss.db.model.IMFileTransferModel
import com.im.common.utils.IMOssUtils

/**
 * The progress passed in is never changed here and is what getDownloadProgress reports.
 */
class DownloadFailedOssStatus(
    val progress: Int,
    val oss: OSS,
    val bucketId: String,
    val type: Int
) : OssDownloadStatus {

    override suspend fun getDownloadProgress(): Int {
        return progress
    }

    override suspend fun grabDownload(objectId: String?): OssDownloadStatus {
        //重新查一下传输进度
        var it:IMFileTransferModel? = oss.delegate.queryFile(
                objectId
        )
        var progress = it?.progress
        // A missing record, or one whose progress is null, both take this branch, which inserts a
        // fresh row at progress 0 instead of resuming.
        if (progress == null){
            //进度不存在，重新插入一条
            oss.imFileDownloadDbManager.createDownloadingFile(objectId ?: "",bucketId,1, 0 , type)
            return OssDownloadFactory.create(
                    0,
                    oss,
                    bucketId, type
            )
        }else{
            //重置重试次数，并写回解析出的进度
            var lastProgress = IMOssUtils.getProgress(progress).second
            // Only the second element of the pair from IMOssUtils.getProgress is kept; the retry
            // count is reset to 0 and that value is written back and used for the next state.
            oss.imFileDownloadDbManager.updateRetryCount(objectId ?: "",0)
            oss.imFileDownloadDbManager.updateDownloadFileOSSProgress(
                objectId,
                lastProgress
            )
            return OssDownloadFactory.create(
                lastProgress,
                oss,
                bucketId, type
            )
        }

    }

    override suspend fun success(objectId: String?): OssDownloadStatus {
        //查一下这个传输进度还在不在
        //如果不在了，还要重新插入一条
        var it: IMFileTransferModel? = oss.delegate.queryFile(
                objectId
        )

        var progress = it?.progress
        if (progress == null){
            // With no row present, the new row is inserted already at the Success value, so it
            // never passes through a downloading value.
            oss.imFileDownloadDbManager.createDownloadingFile(objectId ?: "",bucketId,1, IMFileTransferStatus.Success.value() , type)
            val status = OssDownloadFactory.create(
                    IMFileTransferStatus.Success.value(),
                    oss,
                    bucketId, type
            )
            oss.imFileDownloadDbManager.updateDownloadFileBusinessSuccess(objectId)
            return status
        }
        else{
            //改成成功
            val progress = IMFileTransferStatus.Success.value()
            oss.imFileDownloadDbManager.updateDownloadFileOSSProgress(
                objectId,
                progress
            )
            oss.imFileDownloadDbManager.updateDownloadFileBusinessSuccess(objectId)


            return OssDownloadFactory.create(
                progress,
                oss,
                bucketId, type
            )
        }
    }

    /**
     * Failed, overtime and illegal events keep this same object, so repeating a failure has no
     * effect.
     */
    override suspend fun failed(objectId: String?): OssDownloadStatus {
        return this
    }

    override suspend fun overTime(objectId: String?): OssDownloadStatus {
        return this
    }

    override suspend fun illegal(objectId: String?): OssDownloadStatus {
        return this
    }

    override suspend fun startDownload(objectId: String?): OssDownloadStatus {
        //重新查一下传输进度
        var it:IMFileTransferModel? = oss.delegate.queryFile(
                objectId
        )
        var progress = it?.progress
        if (progress == null){
            //进度不存在，插入一条等待状态
            oss.imFileDownloadDbManager.createDownloadingFile(objectId ?: "",bucketId,1, IMFileTransferStatus.Wait.value() , type)
            return OssDownloadFactory.create(
                    IMFileTransferStatus.Wait.value(),
                    oss,
                    bucketId, type
            )
        }else{
            //重置重试次数，进度在等待状态基础上叠加
            var lastProgress = IMOssUtils.getProgress(progress).second
            oss.imFileDownloadDbManager.updateRetryCount(objectId ?: "",0)
            // The stored progress is offset by the Wait value, e.g. a kept progress of 40 becomes
            // Wait.value() + 40.
            var fixedProgress  = IMFileTransferStatus.Wait.value() + lastProgress
            // Unlike grabDownload, this update also records the current time.
            oss.imFileDownloadDbManager.updateDownloadFileProgressAndTime(
                objectId,
                fixedProgress,
                System.currentTimeMillis()
            )
            return OssDownloadFactory.create(
                fixedProgress,
                oss,
                bucketId, type
            )
        }

    }

    /**
     * Pause, delete and channel events are ignored while failed; only grabDownload, success or
     * startDownload move the download out of this state.
     */
    override suspend fun pause(objectId: String?): OssDownloadStatus {
        return this
    }

    override suspend fun delete(objectId: String?): OssDownloadStatus {
        return this
    }

    override suspend fun releaseChannel(objectId: String?, timeStamp: Long): OssDownloadStatus {
        return this
    }

    override suspend fun channelGrabbed(objectId: String?): OssDownloadStatus {
        return this
    }

}
