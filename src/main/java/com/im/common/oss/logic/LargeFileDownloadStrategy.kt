/*
 * Runs one download at a time, passing a capacity of 1 to FileDownloadSg. next() returns while the
 * channel holds any downloader. Otherwise it asks getTask for the first waiting file, registers a
 * downloader for that file's local path, and launches it on Dispatchers.Default. getTask discards
 * a candidate when its network requirement is not met. It also discards an overtime file, marking
 * it through overTime instead of returning it.
 */
package com.im.common.oss.logic

import com.im.common.oss.api.factory.download.DownloadFactory
import com.im.common.oss.api.Downloader
import com.im.common.oss.db.model.IMFileTransferModel
import com.im.common.oss.logic.downloader.DownloadController
import com.im.common.oss.status.OssDownloadFactory
import com.im.common.utils.IMOssUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 大文件下载策略
 */
internal class LargeFileDownloadStrategy(downloadController: DownloadController) :
    FileDownloadSg(downloadController, 1) {

    /**
     * 获取一个最优任务
     */
    private suspend fun getTask(): IMFileTransferModel? {
        val lst = downloadController.oss.delegate.queryWaitDownloadFiles(2, initialCapacity)
        val isFilter: IMFileTransferModel? = lst.getOrNull(0)
        // Only the first queried entry is considered, and an empty result ends the lookup.
        isFilter ?: return null
        // A network mismatch returns null and leaves the file untouched.
        IMOssUtils.isNetworkMatch(isFilter) || return null
        // 判断下载时间 & 过期时间
        if (IMOssUtils.isFileOvertime(isFilter)) {
            OssDownloadFactory.create(
                isFilter.fileStatus,
                downloadController.oss,
                isFilter.bucketId,
                isFilter.type
            ).overTime(isFilter.localPath)
            return null
        } else {
            // Before the file is handed out, its progress is recorded as downloading, using the
            // second value of getProgress converted to Int.
            downloadController.oss.delegate.updateFileProgressDownloading(
                isFilter.localPath,
                IMOssUtils.getProgress(isFilter.progress).second.toInt()
            )
        }
        return isFilter
    }

    /**
     * 下载下一组任务
     */
    override suspend fun next() {
        if (channel.isNotEmpty()) return
        val task = getTask() ?: return
        val bucketId = task.bucketId
        val localPath: String = task.localPath
        val curTaskDownloader = channel[localPath]
        if (curTaskDownloader != null) return
        val downloader = DownloadFactory.getDownloader(
            bucketId,
            localPath,
            downloadController.oss
        )
        (channel as MutableMap<String, Downloader>)[localPath] = downloader
        // The download runs in scope, and next() returns without waiting for it to finish.
        scope.launch(Dispatchers.Default) {
            downloader.download()
        }
    }
}
