/*
 * Keeps a concurrent map from object id to the Downloader that is running for it, as the shared
 * base for download strategies. grab registers a new downloader and starts it on the IO dispatcher
 * inside this class's own scope. cancel and pause lower a reference count and stop a downloader
 * only when its count reaches zero. success, failed, wait and release stop and drop entries
 * whatever their count. checkTaskExist adds a subscriber to a task that is already running.
 */
package com.im.common.oss.logic

import com.blankj.utilcode.util.FileUtils
import com.im.common.oss.api.Downloader
import com.im.common.oss.api.factory.download.DownloadFactory
import com.im.common.oss.constant.IMFileTransferStatus
import com.im.common.oss.logic.downloader.DownloadController
import com.im.common.oss.filemanager.FileCacheServerImpl
import com.im.common.oss.status.OssDownloadFactory
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

abstract class FileDownloadSg(
    val downloadController: DownloadController,
    val initialCapacity: Int
) : IDownloadStrategy {
    /**
     * SupervisorJob stops one failing download coroutine from cancelling the others, and the
     * handler only prints uncaught exceptions.
     */
    val scope = CoroutineScope(
        SupervisorJob() + CoroutineName("FileDownloadSg") +
            CoroutineExceptionHandler { _, throwable -> throwable.printStackTrace() }
    )
    /**
     * initialCapacity only sizes the map, which is created on first access.
     */
    val channel: ConcurrentHashMap<String, Downloader> by lazy { ConcurrentHashMap<String, Downloader>(initialCapacity) }

    /**
     * 检查任务是否存在
     * 如果存在 则将当前任务增加一个订阅
     */
    fun checkTaskExist(objectIds: List<String>): Boolean {
        // This returns on the first match, so only one downloader gets its count raised even when
        // several of the given ids are in the map.
        channel.entries.forEach {
            if (objectIds.contains(it.key)) {
                it.value.refIncrement()
                return true
            }
        }
        return false
    }

    /**
     * 判断是否可用
     * 本地文件已存在的任务会被移出队列
     */
    open fun isChannelAvailable(): Boolean {
        val deletedKeys = mutableListOf<String>()

        channel.keys.forEach {
            // A key counts as finished when a file named by the object id exists at the cache
            // directory path joined directly with that id.
            if (FileUtils.isFileExists(FileCacheServerImpl.INSTANCE.fileCacheDirectory + it)) {
                deletedKeys.add(it)
            }
        }

        deletedKeys.forEach {
            // Entries are only dropped here and their downloaders are not stopped.
            channel.remove(it)
        }

        // Returns true only when no entry is left. For example, a map whose one key already has a
        // cached file becomes empty and yields true.
        return channel.isEmpty()
    }

    /**
     * 从队列里面删除任务 并停止对应的下载
     */
    suspend fun removeChannel(objectIds: List<String>): List<String> {
        val removed = mutableListOf<String>()
        // channel.keys is a live view, so removals made in the loop show up in later contains
        // checks.
        val newChannelObjectIds = channel.keys
        objectIds.forEach { objectId ->
            if (newChannelObjectIds.contains(objectId)) {
                // If the entry vanished between the check and this get, the id is skipped and not
                // reported as removed.
                val downloader = channel[objectId] ?: return@forEach
                downloader.stop(objectId)
                removed.add(objectId)
            }
            // Ids that were never in the map are removed too, which has no effect.
            channel.remove(objectId)
        }
        return removed
    }

    /**
     * 从队列里面删除一个任务 引用计数小于或者等于0的情况下 则需要删除该任务
     */
    suspend fun removeRefChannel(objectIds: List<String>): List<String> {
        val removed = mutableListOf<String>()
        val newChannelObjectIds = channel.keys
        objectIds.forEach { objectId ->
            if (newChannelObjectIds.contains(objectId)) {
                val downloader = channel[objectId] ?: return@forEach
                // With a count of 2, the first call drops it to 1 and the download goes on. The
                // second call drops it to 0, which stops the downloader and removes it.
                downloader.refDecrement()
                if (downloader.getRefCount() <= 0) {
                    downloader.stop(objectId)
                    channel.remove(objectId)
                    removed.add(objectId)
                }
            }
        }
        return removed
    }

    override suspend fun cancel(objectIds: List<String>) {
        val removed = removeRefChannel(objectIds)
        // Only downloaders whose count reached zero go on to the per-file delete.
        if (removed.isEmpty()) {
            return
        }

        removed.forEach {
            // Ids with no stored file record are skipped.
            downloadController.oss.delegate.queryFile(it)?.let { file ->
                val downloadStrategy =
                    OssDownloadFactory.create(
                        file.progress,
                        downloadController.oss,
                        file.bucketId,
                        file.type
                    )
                downloadStrategy.delete(it)
            }
        }
    }

    override suspend fun failed(objectIds: List<String>) {
        removeChannel(objectIds)
    }

    override suspend fun grab(objectId: String, grabbedObjectId: String, bucketId: String) {
        // An object id that already has a downloader is left as it is, and nothing is grabbed.
        val existDownloader = channel.getOrDefault(objectId, null)
        if (existDownloader != null) {
            return
        }

        // The grabbed task is stopped whatever its reference count.
        val removed = removeChannel(mutableListOf(grabbedObjectId))

        // 被抢占的任务已停止 通知其状态
        if (removed.isNotEmpty()) {
            val file = downloadController.oss.delegate.queryFile(grabbedObjectId)
            val downloadStrategy =
                OssDownloadFactory.create(
                    file?.progress ?: IMFileTransferStatus.Wait.value(),
                    downloadController.oss,
                    file?.bucketId ?: "",
                    file?.type ?: 2
                )
            downloadStrategy.channelGrabbed(grabbedObjectId)
        }

        val downloader = DownloadFactory.getDownloader(
            bucketId, objectId, downloadController.oss
        )

        // The downloader is registered before launch, so other calls can find and stop it while it
        // runs.
        channel[objectId] = downloader

        scope.launch(Dispatchers.IO) {
            downloader.download()
        }
    }

    override suspend fun pause(objectId: String) {
        // A task that is not in the map is only marked paused in the database.
        if (!channel.keys.contains(objectId)) {
            downloadController.oss.imFileDownloadDbManager.updateFilePauseDownload(mutableListOf(objectId))
            return
        }

        val removed = removeRefChannel(mutableListOf(objectId))
        // A task that still has references keeps downloading, and its database state is left
        // unchanged.
        if (removed.isEmpty()) {
            return
        }

        downloadController.oss.imFileDownloadDbManager.updateFilePauseDownload(removed)
    }

    override suspend fun release() {
        val keys = channel.keys
        if (channel.isEmpty()) {
            return
        }
        // toList takes a snapshot, so removeChannel loops over a copy while it removes from the
        // live map.
        removeChannel(keys.toList())
    }

    override suspend fun success(objectIds: List<String>) {
        removeChannel(objectIds)
    }

    override suspend fun wait(objectIds: List<String>) {
        removeChannel(objectIds)
    }
}
