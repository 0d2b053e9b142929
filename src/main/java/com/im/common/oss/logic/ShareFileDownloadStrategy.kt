/*
 * Runs up to three shared-file downloads at once, keyed by local path in channel. next sizes a
 * batch from the free slots. getTasks fills that batch from two delegate queries and writes the
 * rows' progress back. Each new path then gets a downloader launched on Dispatchers.IO.
 * isChannelAvailable first drops entries whose file is already in the cache directory, then
 * reports whether a slot is free.
 */
package com.im.common.oss.logic

import com.blankj.utilcode.util.FileUtils
import com.im.common.oss.api.factory.download.DownloadFactory
import com.im.common.oss.db.model.IMFileTransferModel
import com.im.common.oss.db.model.result.FileTransferResult
import com.im.common.oss.filemanager.FileCacheServerImpl
import com.im.common.oss.logic.downloader.DownloadController
import com.im.common.oss.status.OssDownloadFactory
import com.im.common.utils.IMOssUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ShareFileDownloadStrategy(
    downloadController: DownloadController
) : FileDownloadSg(downloadController, 3) {

    /**
     * 查询可执行任务
     */
    private suspend fun getTasks(availableCount: Int): MutableList<IMFileTransferModel> {
        val tempList = mutableListOf<IMFileTransferModel>()
        // Rows from the argument-2 query are read first; a row is kept only if it matches the
        // current network and is not overtime.
        val failedList = downloadController.oss.delegate.queryWaitDownloadFiles(2, availableCount)
        failedList.forEach {
            // 网络类型不匹配任务不予执行
            if (!IMOssUtils.isNetworkMatch(it)) {
                return@forEach
            }
            // 过期任务
            if (IMOssUtils.isFileOvertime(it)) {
                // An overtime row is passed to illegal with its local path and left out of this
                // round.
                OssDownloadFactory.create(it.fileStatus, downloadController.oss, it.bucketId, it.type).illegal(it.localPath)
                return@forEach
            }
            // Progress is replaced by the second value from getProgress, truncated to Int, so the
            // stored value and the batch agree.
            it.progress = IMOssUtils.getProgress(it.progress).second.toInt()
            tempList.add(it)
        }
        // The top-up is based on tempList.size, so rows skipped for network mismatch or expiry
        // do not use up slots this round.
        if (tempList.size < availableCount) {
            // 剩余名额用待下载任务补足
            val waitList = downloadController.oss.delegate.queryWaitDownloadFiles(
                1,
                availableCount - tempList.size
            )
            // Rows from the argument-1 query are added without the network or expiry checks.
            waitList.forEach {
                it.progress = IMOssUtils.getProgress(it.progress).second.toInt()
                tempList.add(it)
            }
        }
        val results = tempList.mapTo(ArrayList(tempList.size)) { model ->
            FileTransferResult().apply {
                localPath = model.localPath
                progress = model.progress
                retryCount = model.retryCount
            }
        }
        // Saves progress and retryCount for every picked row in one call, before any download is
        // launched.
        downloadController.oss.delegate.updateFileProgress(results)
        return tempList
    }

    override fun isChannelAvailable(): Boolean {
        val keys = channel.keys
        keys.forEach {
            // 先检查是否已完成
            if (!FileUtils.isFileExists(FileCacheServerImpl.INSTANCE.getFileCacheDirectory() + it)) {
                return@forEach
            }
            channel.remove(it)
        }
        return channel.size < initialCapacity
    }

    override suspend fun next() {
        // With capacity 3 and one active entry, remaining is 2 and at most two rows are requested.
        val remaining = initialCapacity - channel.size
        if (remaining <= 0) return
        val tasks = getTasks(remaining)
        if (tasks.isEmpty()) return
        for (task in tasks) {
            val bucketId = task.bucketId
            val path = task.localPath
            // 已存在
            if (channel.getOrDefault(path, null) != null) {
                continue
            }
            // downloader
            val downloader = DownloadFactory.getDownloader(
                bucketId,
                path,
                downloadController.oss
            )
            // 添加到channel
            channel[path] = downloader
            // 执行下载
            scope.launch(Dispatchers.IO) {
                downloader.download()
            }
        }
    }
}
