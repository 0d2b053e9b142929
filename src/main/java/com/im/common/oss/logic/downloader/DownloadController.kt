/*
 * Coordinates file downloads across three strategies (tiny, large and shared) by passing every
 * state change through one unbounded channel. A single coroutine drains that channel and runs the
 * queued tasks in order. Download progress events trigger database lookups, which enqueue success,
 * failure and wait handling for the three strategies. Each event then calls download() to refill
 * idle channels. The public methods enqueue their work in the same way. close() cancels the scope,
 * which stops the consumer, and then releases the strategies.
 */
package com.im.common.oss.logic.downloader

import com.im.common.oss.OSS
import com.im.common.oss.constant.IMFileTransferStatus
import com.im.common.oss.db.event.IMFileDownloadEvent
import com.im.common.oss.logic.DownChannelTask
import com.im.common.oss.logic.FileDownloadSg
import com.im.common.oss.logic.LargeFileDownloadStrategy
import com.im.common.oss.logic.ShareFileDownloadStrategy
import com.im.common.oss.logic.TinyFileDownloadStrategy
import com.im.common.utils.IMOssUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Each strategy below is constructed with this controller as its argument, before the scope and
 * queue fields are initialized.
 */
class DownloadController(
    val oss: OSS,
) {

    // 小文件下载
    internal val tinyDownloadSg: FileDownloadSg = TinyFileDownloadStrategy(this)

    // 共享空间下载
    internal val shareDownloadSg: FileDownloadSg = ShareFileDownloadStrategy(this)

    // 大文件下载
    internal val largeDownloadSg: FileDownloadSg = LargeFileDownloadStrategy(this)

    /**
     * SupervisorJob keeps one failing child, such as a progress handler, from cancelling the scope
     * and with it the queue consumer. Uncaught exceptions are only printed.
     */
    private val scope = CoroutineScope(
        SupervisorJob() + CoroutineName("DownloadController") +
            CoroutineExceptionHandler { _, throwable -> throwable.printStackTrace() }
    )

    private val TAG = "DownloadController"

    /**
     * 管道接收指令
     */
    internal val queue = Channel<DownChannelTask>(Int.MAX_VALUE)

    /**
     * Registers the progress listener and starts the consumer loop. Because there is one consumer,
     * queued tasks run one after another in send order.
     */
    init {
        //订阅任务完成
        oss.addDownloadProgressCallback(
            listener = object : IMFileDownloadEvent.FileDownloadListener {
                // A null event or an empty id list ends the callback immediately. Otherwise the
                // work moves to Dispatchers.IO in this scope, so the callback itself returns at
                // once.
                override fun onFileDownloadUpdate(data: IMFileDownloadEvent.EventData?) {
                    val eventData = data ?: return
                    val objectIds = eventData.objectIds

                    if (objectIds.isEmpty()) return

                    scope.launch(Dispatchers.IO) {
                        val delegate = oss.delegate

                        val files = delegate.queryFiles(objectIds)

                        var noProgress = false

                        // If any queried file still decodes to progress 0, the whole event is
                        // dropped: no success, failure or wait handling, and no download() call.
                        // For example, with ids [a, b], where a finished and b reads progress 0,
                        // nothing happens for a either.
                        files.forEach {
                            val (progress, offset) = IMOssUtils.getProgress(it.progress)
                            if (progress == 0) {
                                noProgress = true
                            }
                        }

                        if (noProgress) return@launch

                        // These enqueue in the order success, failure, wait, and the FIFO queue
                        // runs them in that order. handleFailedFile and handleWaitFile query the
                        // database now, while handleSuccessFile queries only when its task runs.
                        handleSuccessFile(objectIds)
                        handleFailedFile(objectIds)
                        handleWaitFile(objectIds)

                        // Called directly, not queued. Its availability checks run here while the
                        // handlers just enqueued may still be pending. The next() tasks it sends
                        // land behind them in the queue.
                        download()

                    }
                }
            }
        )

        scope.launch(Dispatchers.IO) {
            while (isActive) {
                // A capacity of Int.MAX_VALUE is Channel.UNLIMITED, so send() never suspends on a
                // full buffer and receive() suspends only while the queue is empty.
                val task = queue.receive()
                try {
                    task.task?.run()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    internal suspend fun handleFailedFile(objectIds: List<String>) {
        //获取任务失败的任务
        val failed =
            oss.imFileDownloadDbManager.getDownloadFailedPath(objectIds)

        // A null result is treated as an empty list, so nothing is queued when there are no
        // failures.
        val failedPath = failed ?: mutableListOf()

        if (failedPath.isEmpty()) return

        // Cancel is sent to all three strategies because the failed paths are not split by the
        // strategy that owns them.
        queue.send(DownChannelTask().apply {
            task = object : DownChannelTask.Runnable {
                override suspend fun run() {
                    tinyDownloadSg.cancel(failedPath)
                    largeDownloadSg.cancel(failedPath)
                    shareDownloadSg.cancel(failedPath)
                }
            }
        })
    }

    internal suspend fun handleSuccessFile(
        objectIds: List<String>
    ) {
        // The success query runs inside the task, at its turn in the queue. The strategies are
        // notified before the database records are deleted.
        queue.send(DownChannelTask().apply {
            task = object : DownChannelTask.Runnable {
                override suspend fun run() {
                    //获取下载成功的任务
                    val successPath =
                        oss.imFileDownloadDbManager.getDownloadSuccessPath(objectIds)

                    if (successPath.isEmpty()) return

                    tinyDownloadSg.success(successPath)
                    largeDownloadSg.success(successPath)
                    shareDownloadSg.success(successPath)

                    //清理下载完成的任务记录
                    oss.imFileDownloadDbManager.deleteFile(successPath)
                    oss.imFileDownloadDbManager.deleteBusinessFile(successPath)
                }
            }
        })
    }

    /**
     * 处理未完成的等待任务,且有进度
     */
    internal suspend fun handleWaitFile(objectIds: List<String>) {
        val waitPaths = oss.imFileDownloadDbManager
            .getDownloadWaitPath(objectIds = objectIds)

        // A null result counts as empty and queues nothing.
        val paths = waitPaths ?: mutableListOf()

        if (paths.isEmpty()) return

        queue.send(DownChannelTask().apply {
            task = object : DownChannelTask.Runnable {
                override suspend fun run() {
                    tinyDownloadSg.wait(paths)
                    largeDownloadSg.wait(paths)
                    shareDownloadSg.wait(paths)
                }
            }
        })
    }

    /**
     * 取消文件下载
     * @param objectIds
     * 取消任务 包含 大,小,公共文件
     */
    suspend fun cancel(objectIds: List<String>) {
        // Because the cancel is queued, it takes effect only after every task sent before it has
        // run.
        queue.send(DownChannelTask().apply {
            task = object : DownChannelTask.Runnable {
                override suspend fun run() {
                    tinyDownloadSg.cancel(objectIds)
                    largeDownloadSg.cancel(objectIds)
                    shareDownloadSg.cancel(objectIds)
                }
            }
        })
    }

    /**
     * Runs on the caller's thread, outside the queue, so it can read channel state while a queued
     * task is changing it. All three strategies are asked before the results are combined.
     */
    fun checkTaskExist(objectId: String): Boolean {
        val shareDownloadExist = shareDownloadSg.checkTaskExist(listOf(objectId))
        val tinyDownloadExist = tinyDownloadSg.checkTaskExist(listOf(objectId))
        val largeDownloadExist = largeDownloadSg.checkTaskExist(listOf(objectId))
        return shareDownloadExist || tinyDownloadExist || largeDownloadExist
    }

    /**
     * 关闭所有资源
     */
    suspend fun close() {
        // Cancelling the scope stops the consumer, so tasks still in the queue never run. Release
        // follows.
        scope.cancel()
        tinyDownloadSg.release()
        shareDownloadSg.release()
        largeDownloadSg.release()
    }

    /**
     * 下载操作
     */
    suspend fun download() {
        //判断下载通道是否可用,可用则查询等待的文件并下载
        if (tinyDownloadSg.isChannelAvailable()) {
            // The query only decides whether a next() task is worth queuing. The returned list is
            // discarded, and next() does its own selection when it runs.
            val tinyFiles = oss.delegate.queryWaitDownloadFiles(1, 1)
            if (tinyFiles.size > 0) {
                queue.send(DownChannelTask().apply {
                    task = object : DownChannelTask.Runnable {
                        override suspend fun run() {
                            tinyDownloadSg.next()
                        }
                    }
                })
            }
        }

        if (largeDownloadSg.isChannelAvailable()) {
            val largeFiles = oss.delegate.queryWaitDownloadFiles(2, 1)
            if (largeFiles.size > 0) {
                queue.send(DownChannelTask().apply {
                    task = object : DownChannelTask.Runnable {
                        override suspend fun run() {
                            largeDownloadSg.next()
                        }
                    }
                })
            }
        }
        if (shareDownloadSg.isChannelAvailable()) {
            val shareFiles = oss.delegate.queryWaitDownload(1)
            // A null result from queryWaitDownload counts as empty.
            if ((shareFiles ?: mutableListOf()).size > 0) {
                queue.send(DownChannelTask().apply {
                    task = object : DownChannelTask.Runnable {
                        override suspend fun run() {
                            shareDownloadSg.next()
                        }
                    }
                })
            }
        }
    }

    /**
     * 抢单操作
     */
    suspend fun grab(objectId: String, bucketId: String, type: Int) {
        queue.send(DownChannelTask().apply {
            task = object : DownChannelTask.Runnable {
                override suspend fun run() {
                    // The shared channel's keys and the model looked up from them are read at run
                    // time and used by both branches below.
                    val keys = shareDownloadSg.channel.keys.toList()
                    val model = oss.delegate.queryFiles(1, keys)

                    // Type 2 takes the large-file path. Every other value takes the tiny-file
                    // path.
                    when (type) {
                        2 -> {
                            //抢大文件
                            val key = largeDownloadSg.channel.keys.firstOrNull() ?: ""
                            // An empty key means the large channel holds no entry, so the grab
                            // goes to the large strategy with an empty key. If the channel holds
                            // "p1", the grab instead goes to the shared strategy, using
                            // model.localPath or, when the model is null, the first shared key or
                            // "".
                            if (key.isEmpty()) {
                                largeDownloadSg.grab(objectId, key, bucketId)
                            } else {
                                if (model != null) {
                                    shareDownloadSg.grab(objectId, model.localPath, bucketId)
                                } else {
                                    // 大文件通道被占用时,改抢共享通道
                                    val shareKey = keys.firstOrNull() ?: ""
                                    shareDownloadSg.grab(objectId, shareKey, bucketId)
                                }
                            }
                        }

                        else -> {
                            // 小文件通道空闲时直接抢小文件通道,否则优先抢共享通道
                            val tinyKey = tinyDownloadSg.channel.keys.firstOrNull() ?: ""
                            // Same check on the tiny channel. When it is occupied and no model was
                            // found, the tiny key is read again and the tiny strategy is grabbed
                            // with it.
                            if (tinyKey.isEmpty()) {
                                tinyDownloadSg.grab(objectId, tinyKey, bucketId)
                            } else {
                                if (model != null) {
                                    shareDownloadSg.grab(objectId, model.localPath, bucketId)
                                } else {
                                    val tinyKeyRetry = tinyDownloadSg.channel.keys.firstOrNull() ?: ""
                                    tinyDownloadSg.grab(objectId, tinyKeyRetry, bucketId)
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * 网络改变通知
     */
    suspend fun netChange() {
        queue.send(DownChannelTask().apply {
            task = object : DownChannelTask.Runnable {
                override suspend fun run() {
                    val keys =
                        largeDownloadSg.channel.keys + shareDownloadSg.channel.keys
                    // With no large or shared channel entries, there is nothing to requeue.
                    if (keys.isEmpty()) return
                    val fileList = oss.delegate
                        .queryDownloadingLargeFiles(keys.toList())

                    if (fileList.isEmpty()) return
                    val strings = fileList.map { it.localPath }.toList()

                    // All requeued files get the same time: the top stored time, or the current
                    // time when that is null, plus 100.
                    val currentTimeMillis = (oss.delegate.queryTopFileTime()
                        ?: System.currentTimeMillis()) + 100

                    fileList.forEach {
                        val (progress, offset) =
                            IMOssUtils.getProgress(it.progress)
                        // The stored progress becomes the Wait status value plus the offset
                        // decoded from the old progress, so the offset survives the status change.
                        oss.delegate.updateFileProgressAndTime(
                            it.localPath,
                            IMFileTransferStatus.Wait.value() + offset,
                            currentTimeMillis
                        )
                    }
                    // The paths are removed from both channels so those downloads can be picked up
                    // again later.
                    largeDownloadSg.removeChannel(strings)
                    shareDownloadSg.removeChannel(strings)
                    if (strings.isEmpty()) return
                }
            }
        })
    }


    /**
     * 任务暂停
     */
    suspend fun pause(objectId: String) {
        // Pause is sent to all three strategies, since the call does not say which one holds the
        // object.
        queue.send(DownChannelTask().apply {
            task = object : DownChannelTask.Runnable {
                override suspend fun run() {
                    tinyDownloadSg.pause(objectId)
                    largeDownloadSg.pause(objectId)
                    shareDownloadSg.pause(objectId)
                }
            }
        })
    }

    /**
     * 启动APP
     * 数据库中下载中的任务全部置为等待状态,并清理失效的下载记录
     */
    suspend fun startApp() {
        // Both database resets run as one queued task, in this order, behind any work already
        // queued.
        queue.send(DownChannelTask().apply {
            task = object : DownChannelTask.Runnable {
                override suspend fun run() {
                    oss.imFileDownloadDbManager.updateAllDownloadingFileToWait()
                    oss.imFileDownloadDbManager.clearDisabledDownloadFile()
                }
            }
        })
    }

}
