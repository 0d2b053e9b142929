/*
 * Base for object downloads that keeps per-download state shared with subclasses: quality, a
 * reference count and a coroutine scope. It fetches bucket info through oss.delegate and picks the
 * cancel path from that info's provider. downloadSuccess, downloadFailed and downloadIllegal do
 * not update status inline. Each wraps its work in a DownChannelTask and sends it to
 * oss.mDownloadControl.queue, so the update runs when that queue's consumer takes the task.
 */
package com.im.common.oss.api

import com.blankj.utilcode.util.FileUtils
import com.im.common.oss.OSS
import com.im.common.oss.db.model.IMBucketInfoModel
import com.im.common.oss.filemanager.FileCacheServerImpl
import com.im.common.oss.logic.DownChannelTask
import com.im.common.oss.status.OssDownloadFactory
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope

/**
 * 文件下载基类
 */
abstract class BaseDownloader(
    val objectId: String,
    val expectBucketId: String = "",
    val oss: OSS,
) : Downloader {
    /**
     * Defaults to 1; quality() overwrites it and returns this so calls can chain.
     */
    @ImageQuality
    var mQuality = 1

    private var fileCacheService = FileCacheServerImpl.INSTANCE
    val TAG = "BaseDownloader"

    /**
     * Starts at 1 for the creating caller; refIncrement and refDecrement change it by one.
     */
    private var referenceCount = 1

    /**
     * CoroutineScope adds its own Job, since this context only carries a name.
     */
    val scope = CoroutineScope(CoroutineName("BaseDownloader"))

    override val ossDir: String get() = fileCacheService.getFileCacheDirectory()

    override fun getRefCount(): Int = referenceCount

    override suspend fun getSts(): IMBucketInfoModel? {
        return oss.delegate.syncBucketInfo(
            expectBucketId
        )
    }

    override fun quality(@ImageQuality compress: Int): Downloader {
        mQuality = compress
        return this
    }

    override fun refDecrement() {
        referenceCount--
    }

    override fun refIncrement() {
        referenceCount++
    }

    /**
     * Re-fetches bucket info on every call. Only provider aws goes to AwsFileTransferManager; any
     * other provider, or a null result, cancels through oss.ossFileTransferManager.
     */
    override suspend fun stop(objectId: String) {
        val sts = getSts()
        if (sts?.provider == "aws") {
            AwsFileTransferManager.INSTANCE.cancelDownloadAws(objectId)
        } else {
            oss.ossFileTransferManager.cancelDownloadTask(objectId)
        }
    }

    /**
     * 获取断点续传缓存路径
     */
    val breakpointPath: String get() {
        val extension = FileUtils.getFileExtension(objectId)
        // Example: objectId image/ab/abc.jpg has extension jpg, giving the cache directory plus
        // breakpoint/image/ab/abc; replace removes every occurrence of .jpg, not only the last.
        val rootPath = fileCacheService.getFileCacheDirectory() + "breakpoint" + "/" + objectId.replace(
            ".$extension", ""
        )
        // The directory is created, if missing, on every read of this property.
        FileUtils.createOrExistsDir(rootPath)
        return rootPath
    }

    suspend fun downloadSuccess(
        objectId: String,
    ) {
        val downloadQueue = DownChannelTask()
        downloadQueue.task = object : DownChannelTask.Runnable {
            override suspend fun run() {
                // With no record found, the status is built from progress 0, an empty bucket id
                // and type 1.
                val file = oss.delegate.queryFile(objectId)
                val status = OssDownloadFactory.create(
                    file?.progress ?: 0,
                    oss,
                    file?.bucketId ?: "",
                    file?.type ?: 1
                )
                status.success(objectId)
            }
        }
        oss.mDownloadControl.queue.send(downloadQueue)
    }


    suspend fun downloadFailed(
        objectId: String,
    ) {
        val downloadQueue = DownChannelTask()
        downloadQueue.task = object : DownChannelTask.Runnable {
            override suspend fun run() {
                val file = oss.delegate.queryFile(objectId)
                val status = OssDownloadFactory.create(
                    file?.progress ?: 0,
                    oss,
                    file?.bucketId ?: "",
                    file?.type ?: 1
                )
                status.failed(objectId)
            }
        }
        oss.mDownloadControl.queue.send(downloadQueue)
    }

    suspend fun downloadIllegal(
        objectId: String,
    ) {
        val downloadQueue = DownChannelTask()
        downloadQueue.task = object : DownChannelTask.Runnable {
            override suspend fun run() {
                // Unlike the other two callbacks, this only marks the record in the download
                // database and builds no status object.
                oss.imFileDownloadDbManager.updateDownloadIllegalFile(objectId)
            }
        }
        oss.mDownloadControl.queue.send(downloadQueue)
    }


}
