/*
 * Runs at most one tiny-file download at a time. next does nothing while channel holds an entry.
 * Otherwise it takes the first row of the argument-1 query and marks it as downloading with its
 * normalized progress. It then registers a downloader under the row's local path and launches it
 * on Dispatchers.IO.
 */
package com.im.common.oss.logic

import com.im.common.oss.api.factory.download.DownloadFactory
import com.im.common.oss.db.model.IMFileTransferModel
import com.im.common.oss.logic.downloader.DownloadController
import com.im.common.utils.IMOssUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TinyFileDownloadStrategy(
    downloadController: DownloadController
) : FileDownloadSg(downloadController, 1) {

    /**
     * 查询可执行任务
     */
    private suspend fun getTask(): IMFileTransferModel? {
        val waitList = downloadController.oss.delegate.queryWaitDownloadFiles(
            1,
            initialCapacity
        )
        // An empty query result gives null, so next returns without touching channel.
        val model = waitList.getOrNull(0) ?: return null
        val progress = IMOssUtils.getProgress(model.progress).second.toInt()
        downloadController.oss.delegate.updateFileProgressDownloading(
            model.localPath,
            progress
        )
        return model
    }

    override suspend fun next() {
        // 管道有值不作额外操作
        if (channel.isNotEmpty()) {
            return
        }
        // 获取任务
        val task = getTask() ?: return
        // 任务信息
        val bucketId = task.bucketId ?: ""
        val path = task.localPath
        // 已存在
        if (channel.getOrDefault(path, null) != null) {
            return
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
