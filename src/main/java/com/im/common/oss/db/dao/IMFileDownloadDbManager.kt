/*
 * Keeps per-file download records in a store reached through oss.delegate, keyed by objectId,
 * which is saved as the record's localPath. Each record holds one progress Int that packs a status
 * together with a percentage. IMOssUtils.getProgress splits it into a pair of flag and percentage,
 * and status writes rebuild it by adding a status constant to the percentage. Several writers
 * broadcast IMFileDownloadEvent with the objectId, and listeners added through
 * addDownloadProgressCallback can re-read progress with the value getters. Success and failure are
 * handed to the status object that OssDownloadFactory picks from the stored progress, bucket and
 * type.
 */
package com.im.common.oss.db.dao

import androidx.lifecycle.LifecycleOwner
import com.im.common.db.event.EventCenter
import com.im.common.oss.OSS
import com.im.common.oss.constant.FileTransferStatus
import com.im.common.oss.constant.IMFileTransferStatus
import com.im.common.oss.db.event.IMFileDownloadEvent
import com.im.common.oss.db.model.IMFileTransferModel
import com.im.common.oss.db.model.result.FileTransferResult
import com.im.common.oss.status.OssDownloadFactory
import com.im.common.utils.IMOssUtils
import kotlin.math.abs

class IMFileDownloadDbManager(private val oss: OSS) {

    val DEFAULT_TIME = 1487659853000L

    /**
     * A missing record reads as the Success value here, so a file with no record looks finished
     * when read after an event.
     */
    private suspend fun getDownloadFileProgressByEvent(objectId: String?): Int {
        val queryFile = queryFile(objectId)
        queryFile?.let {
            return it.progress
        }
        return IMFileTransferStatus.Success.value()
    }

    /**
     * Unlike the event variant, a missing record reads as the Default value.
     */
    private suspend fun getDownloadFileProgressNormal(objectId: String?): Int {
        val queryFile = queryFile(objectId)
        queryFile?.let {
            return it.progress
        }
        return IMFileTransferStatus.Default.value()
    }

    fun addDownloadProgressCallback(
        lifecycleOwner: LifecycleOwner? = null,
        callback: IMFileDownloadEvent.FileDownloadListener
    ): EventCenter<IMFileDownloadEvent> {
        // Wraps the listener in a new IMFileDownloadEvent observer and returns the EventCenter, so
        // the caller can keep the registration bound to lifecycleOwner.
        return EventCenter.handle(lifecycleOwner).addCallback(IMFileDownloadEvent().observe(callback))
    }

    suspend fun createDownloadingFile(
        objectId: String,
        bucketId: String,
        quality: Int,
        progress: Int = IMFileTransferStatus.Wait.value(),
        type: Int = 1,
        time: Long = System.currentTimeMillis()
    ) {
        val fileModel = IMFileTransferModel()
        // The objectId goes into localPath, and updateDownloadFileStart reads it back from there
        // to build its id list.
        fileModel.localPath = objectId
        fileModel.bucketId = bucketId
        fileModel.quality = quality
        fileModel.progress = progress // 下载进度
        fileModel.time = time
        fileModel.type = type
        oss.delegate.insertFileProgress(fileModel)
    }

    suspend fun deleteBusinessFile(objectIds: List<String>?) {
        objectIds?.let {
            oss.delegate.deleteBusiness(objectIds)
        }
    }

    /**
     * Event 根据进度和回调查询下载进度
     * @param objectId String?
     * @return Int
     */
    suspend fun getDownloadFileProgressByEventValue(objectId: String?): Int {
        // The sign is dropped before decoding. A flag of 1 reports 100, values above 100 carry a
        // status and are reduced to their percentage, and anything else is returned unchanged. For
        // example, a raw 57 whose flag is not 1 returns 57.
        var progress = abs(getDownloadFileProgressByEvent(objectId))
        val progressPair = IMOssUtils.getProgress(progress)
        progress = if (progressPair.first == 1) {
            100
        } else {
            if (progress > 100) {
                progressPair.second
            } else {
                progress
            }
        }
        return progress
    }

    /**
     * 普通状态查询下载进度
     * @param objectId String?
     * @return Int
     */
    suspend fun getDownloadFileProgressNormalValue(objectId: String?): Int {
        // Same decoding as the event variant, but a missing record starts from the Default value
        // instead of Success.
        var progress = abs(getDownloadFileProgressNormal(objectId))
        val progressPair = IMOssUtils.getProgress(progress)
        progress = if (progressPair.first == 1) {
            100
        } else {
            if (progress > 100) {
                progressPair.second
            } else {
                progress
            }
        }
        return progress
    }

    suspend fun queryFile(objectId: String?): IMFileTransferModel? {
        return oss.delegate.queryFile(objectId)
    }

    suspend fun updateDownloadFailedFile(objectId: String) {
        val queryFile = oss.delegate.queryFile(objectId)
        // A missing record still builds a status object, using progress 0 and type 1 as fallbacks.
        val progress = queryFile?.progress ?: 0
        val bucketId = queryFile?.bucketId ?: ""
        val type = queryFile?.type ?: 1
        val status = OssDownloadFactory.create(progress, oss, bucketId, type)
        status.failed(objectId)
    }

    suspend fun updateDownloadFileOSSProgress(objectId: String?, progress: Int) {
        // The progress is written as given, with no status packing, and the event is sent even
        // when objectId is null.
        oss.delegate.updateFileProgress(objectId, progress)
        // 发送更新事件
        IMFileDownloadEvent.send(objectId ?: "")
    }

    suspend fun updateDownloadFileProgressAndTime(
        objectId: String?,
        progress: Int,
        timeStamp: Long,
        isSendEvent: Boolean = false
    ) {
        oss.delegate.updateFileProgressAndTime(objectId, progress, timeStamp)
        // isSendEvent defaults to false, so callers must opt in before listeners hear of this
        // write.
        if (isSendEvent) {
            IMFileDownloadEvent.send(objectId ?: "")
        }
    }

    suspend fun updateDownloadFileStart(objectIds: List<String>, progress: Int) {
        // 只处理已开始且尚未下载成功的文件
        val paths = oss.delegate.queryFiles(objectIds).filter {
            // Keeps records with positive progress whose decoded flag is not Success, so waiting
            // records and finished downloads are not moved back to downloading.
            it.progress > 0 && IMOssUtils.getProgress(it.progress).first != FileTransferStatus.Success.value()
        }.map { it.localPath }.toMutableList()
        // The filtered list can be empty, and it is passed to the store anyway.
        oss.delegate.updateFileProgressDownloading(paths, progress)
    }

    suspend fun updateDownloadIllegalFile(objectId: String) {
        val fileModel = queryFile(objectId) ?: return
        // 获取的是下载进度
        val progressPair = IMOssUtils.getProgress(fileModel.progress)
        // Adding the old percentage to the Failed constant keeps how far the download got. The
        // result is written to both the file and the business status, and only then is the event
        // sent.
        val needProgress = IMFileTransferStatus.Failed.value() + progressPair.second
        oss.delegate.updateFileProgressDownloadFailed(objectId, needProgress)
        updateDownloadFileBusinessFailed(objectId, needProgress)
        IMFileDownloadEvent.send(objectId)
    }

    suspend fun updateDownloadSuccessFile(objectId: String) {
        val queryFile = queryFile(objectId)
        val progress = queryFile?.progress ?: 0
        val bucketId = queryFile?.bucketId ?: ""
        val type = queryFile?.type ?: 1
        // Same lookup as the failure path, but this call ends in the chosen status object's
        // success step.
        val status = OssDownloadFactory.create(progress, oss, bucketId, type)
        status.success(objectId)
    }

    suspend fun updateDownloadingFile(objectId: String, progress: Int) {
        // Unlike updateDownloadFileStart, this writes one file with no check of its current status
        // and always notifies listeners.
        oss.delegate.updateFileProgressDownloading(objectId, progress)
        // 发送事件
        IMFileDownloadEvent.send(objectId)
    }

    suspend fun updateFilePauseDownload(objectIds: List<String>) {
        val filesModel = oss.delegate.queryFiles(objectIds)
        val resultList = ArrayList<FileTransferResult>()
        // Each record's percentage is kept under the Pause status, and retryCount is copied
        // unchanged. All rows go to the store in one batch, and no event is sent.
        filesModel.forEach {
            val progress = IMOssUtils.getProgress(it.progress)
            val needProgress = IMFileTransferStatus.Pause.value() + progress.second
            val result = FileTransferResult()
            result.progress = needProgress
            result.localPath = it.localPath
            result.retryCount = it.retryCount
            resultList.add(result)
        }
        oss.delegate.updateFileProgress(resultList)
    }

    suspend fun updateFileWaitDownload(objectIds: List<String>) {
        val filesModel = oss.delegate.queryFiles(objectIds)
        val resultList = ArrayList<FileTransferResult>()
        // Same rebuild as pausing but under the Wait status, so the records can be picked up again
        // by getWaitDownloadFiles.
        filesModel.forEach {
            val progress = IMOssUtils.getProgress(it.progress)
            val needProgress = IMFileTransferStatus.Wait.value() + progress.second
            val result = FileTransferResult()
            result.progress = needProgress
            result.localPath = it.localPath
            result.retryCount = it.retryCount
            resultList.add(result)
        }
        oss.delegate.updateFileProgress(resultList)
    }

    suspend fun clearDisabledDownloadFile() {
        oss.delegate.clearDisabledDownloadFile()
    }

    suspend fun deleteFile(objectIds: List<String>?) {
        oss.delegate.delete(objectIds)
    }

    suspend fun getDownloadFailedPath(objectIds: List<String>?): List<String> {
        return oss.delegate.queryFilesByFailed(objectIds)
    }

    suspend fun getDownloadSuccessPath(objectIds: List<String>?): List<String> {
        return oss.delegate.queryFilesBySuccess(objectIds)
    }

    suspend fun getDownloadWaitPath(objectIds: List<String>?): List<String> {
        return oss.delegate.queryFilesByWait(objectIds)
    }

    suspend fun getWaitDownloadFiles(count: Int): List<IMFileTransferModel> {
        // count is passed to the store as a limit on how many waiting records come back.
        return oss.delegate.queryWaitDownload(count)
    }

    suspend fun updateAllDownloadingFileToWait() {
        oss.delegate.updateAllDownloadingFileToWait()
    }

    suspend fun updateDownloadFailedFileWait(objectId: String?) {
    }

    suspend fun updateDownloadFileBusinessFailed(objectId: String?, progress: Int) {
        // progress should already be packed with a status, as updateDownloadIllegalFile does
        // before calling this.
        oss.delegate.updateFileBusinessFailed(objectId, progress)
    }

    suspend fun updateDownloadFileBusinessSuccess(objectId: String?) {
        oss.delegate.updateFileBusinessSuccess(objectId)
    }

    suspend fun updateDownloadingFileTime(objectId: String, timeStamp: Long) {
        oss.delegate.updateFileTimeByPath(objectId, timeStamp)
    }

    suspend fun updateRetryCount(objectId: String, retryCount: Int) {
        // The new retryCount overwrites the stored one, so callers must compute the incremented
        // value themselves.
        oss.delegate.updateFileDownloadRetryCount(objectId, retryCount)
    }
}
