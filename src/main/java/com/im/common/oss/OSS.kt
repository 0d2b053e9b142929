/*
 * Entry point for object transfers. An upload queues a record through IMFileUploadDbManager,
 * UploadController drives it, and a one-off progress callback reports the result. A download first
 * moves the object's stored progress through the state object that OssDownloadFactory picks, then
 * asks DownloadController to run its queue, grab a channel, pause or cancel. Network changes reach
 * the download controller through an observer registered at construction. Background work runs in
 * a supervisor scope whose failures are only printed.
 */
package com.im.common.oss

import androidx.lifecycle.LifecycleOwner
import com.im.common.db.event.EventCenter
import com.im.common.net.listener.impl.IMConnectionListenerImpl
import com.im.common.oss.base.CompletedCallBack
import com.im.common.oss.constant.IMFileTransferStatus
import com.im.common.oss.db.OSSDelegate
import com.im.common.oss.db.dao.IMFileDownloadDbManager
import com.im.common.oss.db.dao.IMFileUploadDbManager
import com.im.common.oss.db.event.IMFileDownloadEvent
import com.im.common.oss.db.event.IMFileUploadEvent
import com.im.common.oss.db.model.IMBucketInfoModel
import com.im.common.oss.filemanager.OssFileTransferManager
import com.im.common.oss.logic.downloader.DownloadController
import com.im.common.oss.logic.uploader.UploadController
import com.im.common.oss.status.OssDownloadFactory
import com.im.common.utils.IMNetWorkStatusObserver
import com.im.common.utils.IMUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * 文件上传下载的入口：上传经 UploadController，下载经 OssDownloadFactory 的状态与 DownloadController 的通道
 *
 * @param expectBucketId 指定的桶，为空时用 delegate 的默认桶
 * @param delegate 传输记录与桶信息的存取
 */
class OSS(private val expectBucketId: String, val delegate: OSSDelegate) {

    /**
     * Renamed on the JVM because the explicit getImFileDownloadDbManager() below would otherwise
     * clash with the property's generated getter.
     */
    @get:JvmName("imFileDownloadDbManager")
    val imFileDownloadDbManager: IMFileDownloadDbManager = IMFileDownloadDbManager(this)

    val ossFileTransferManager: OssFileTransferManager = OssFileTransferManager(this)

    val mDownloadControl: DownloadController = DownloadController(this)

    private val mUploadControl: UploadController = UploadController(this)

    /**
     * Built from IMUtils.sApp, so IMUtils.init must already have run.
     */
    private val networkObserver: IMNetWorkStatusObserver = IMNetWorkStatusObserver(IMUtils.sApp)

    private val scope = CoroutineScope(
        SupervisorJob() + CoroutineName("OSS") +
            CoroutineExceptionHandler { _, throwable -> throwable.printStackTrace() }
    )

    init {
        // The listener has no owner, so it stays for the observer's whole life. The download
        // controller's netChange runs on IO, off the callback's thread.
        networkObserver.addConnectionListener(null, object : IMConnectionListenerImpl() {
            override fun networkChanged() {
                super.networkChanged()
                scope.launch(Dispatchers.IO) { mDownloadControl.netChange() }
            }
        })
    }

    fun getImFileDownloadDbManager(): IMFileDownloadDbManager = imFileDownloadDbManager

    fun getNetworkObserver(): IMNetWorkStatusObserver = networkObserver

    fun addDownloadProgressCallback(
        owner: LifecycleOwner? = null,
        listener: IMFileDownloadEvent.FileDownloadListener
    ): EventCenter<IMFileDownloadEvent> =
        imFileDownloadDbManager.addDownloadProgressCallback(owner, listener)

    suspend fun getDownloadFileProgressNormalValue(objectId: String?): Int =
        imFileDownloadDbManager.getDownloadFileProgressNormalValue(objectId)

    suspend fun getDownloadFileProgressByEventValue(objectId: String?): Int =
        imFileDownloadDbManager.getDownloadFileProgressByEventValue(objectId)

    suspend fun getBucketId(): String = expectBucketId.ifEmpty { delegate.syncBucketId() }

    suspend fun syncUploadBucketInfo(bucketId: String?): IMBucketInfoModel? =
        delegate.syncBucketInfo(bucketId)

    /**
     * 上传 ossDir 下的 objectId；成功时回调上传到的 bucketId，失败或非法时回调 onFailed
     */
    fun startUpload(objectId: String, bucketId: String, callBack: CompletedCallBack<String>) {
        val uploads = IMFileUploadDbManager.INSTANCE
        var center: EventCenter<IMFileUploadEvent>? = null
        // Registered before the record is created and the upload starts, so no update for this
        // object can be missed. It removes itself at the first final state.
        center = uploads.addUploadProgressCallback(null, object : IMFileUploadEvent.FileUploadListener {
            override fun onFileUploadUpdate(data: IMFileUploadEvent.EventData?) {
                // A null event, or one whose object ids don't include this object, is ignored.
                if (data?.objectIds?.contains(objectId) != true) return
                val model = uploads.get(objectId) ?: return
                // Success reports the bucket stored in the record. A negative progress or exactly
                // Failed.value() counts as failure. Any other value leaves the callback in place.
                if (model.progress == IMFileTransferStatus.Success.value()) {
                    center?.removeCallback()
                    callBack.onSuccess(model.bucketId)
                } else if (model.progress < 0 || model.progress == IMFileTransferStatus.Failed.value()) {
                    center?.removeCallback()
                    callBack.onFailed(Error("upload failed: $objectId"))
                }
            }
        })
        uploads.create(objectId, bucketId)
        // Runs the controller's upload pass in the background; the result arrives through the
        // callback above.
        scope.launch(Dispatchers.IO) { mUploadControl.upload() }
    }

    /**
     * A missing record counts as Default, and the factory picks the state object for that stored
     * progress.
     */
    private suspend fun status(objectId: String, bucketId: String, type: Int) =
        OssDownloadFactory.create(
            delegate.queryFile(objectId)?.progress ?: IMFileTransferStatus.Default.value(),
            this, bucketId, type
        )

    /**
     * 排队下载，返回存储的进度
     */
    suspend fun download(objectId: String, bucketId: String, type: Int): Int {
        // The state change comes first, then the controller's queue pass. The result is the next
        // state's progress, or Default.value() when no state is returned.
        val next = status(objectId, bucketId, type).startDownload(objectId)
        mDownloadControl.download()
        return next?.getDownloadProgress() ?: IMFileTransferStatus.Default.value()
    }

    /**
     * 抢占通道立即下载，返回存储的进度
     */
    suspend fun grabDownload(objectId: String, bucketId: String, type: Int): Int {
        val next = status(objectId, bucketId, type).grabDownload(objectId)
        // Hands this object to the controller directly instead of running a general queue pass.
        mDownloadControl.grab(objectId, bucketId, type)
        return next?.getDownloadProgress() ?: IMFileTransferStatus.Default.value()
    }

    suspend fun pauseDownload(objectId: String) {
        val file = delegate.queryFile(objectId)
        // Without a stored record, the state is built with an empty bucket id and type 1.
        status(objectId, file?.bucketId ?: "", file?.type ?: 1).pause(objectId)
        mDownloadControl.pause(objectId)
    }

    suspend fun cancelDownload(objectIds: List<String>) = mDownloadControl.cancel(objectIds)

    /**
     * Both this method and retryDownloadFiles run one queue pass on the controller.
     */
    suspend fun checkTask() = mDownloadControl.download()

    suspend fun retryDownloadFiles() = mDownloadControl.download()

    suspend fun initRetryDownloadFiles() {
        // The controller's startApp step runs before its first queue pass.
        mDownloadControl.startApp()
        mDownloadControl.download()
    }

    /**
     * Only the download controller is closed here.
     */
    suspend fun release() = mDownloadControl.close()
}
