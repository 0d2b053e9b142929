/*
 * Keeps one process-wide, in-memory table of upload tasks keyed by object id. Each task's progress
 * integer doubles as its state. create queues a task as Wait. getWaitUploadFiles hands out the
 * oldest waiting tasks, and updateStart marks them started. updateProgress raises the progress,
 * and updateSuccess, updateFailed or updateIllegal finish the task. updateAllWait requeues tasks
 * and remove drops them. The single-task updates post an IMFileUploadEvent, which reaches
 * listeners added through addUploadProgressCallback.
 */
package com.im.common.oss.db.dao

import androidx.lifecycle.LifecycleOwner
import com.im.common.db.event.EventCenter
import com.im.common.oss.constant.IMFileTransferStatus
import com.im.common.oss.db.event.IMFileUploadEvent
import com.im.common.oss.db.model.IMFileTransferModel
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.absoluteValue

class IMFileUploadDbManager private constructor() {
    companion object {
        private const val TAG = "IMFileUploadDbManager"

        /**
         * The shared instance is created on first access under a lock, so every caller works on
         * the same task table.
         */
        val INSTANCE: IMFileUploadDbManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            IMFileUploadDbManager()
        }
    }

    /**
     * The object id is also stored as the task's localPath. Progress holds IMFileTransferStatus
     * values, 0 after start, rising values while uploading, or a negated value once the task has
     * failed.
     */
    val uploadProgressMap: ConcurrentHashMap<String, IMFileTransferModel> =
        ConcurrentHashMap()

    /**
     * Adds a callback for file upload progress updates.
     *
     * @param lifecycleOwner The lifecycle owner to which this callback is tied.
     * @param callback The callback function to be invoked on file upload progress updates.
     *
     * @return An instance of `EventCenter<IMFileUploadEvent>` for managing the event.
     */
    fun addUploadProgressCallback(
        lifecycleOwner: LifecycleOwner? = null,
        callback: IMFileUploadEvent.FileUploadListener
    ): EventCenter<IMFileUploadEvent> =
        EventCenter.handle(lifecycleOwner).addCallback(IMFileUploadEvent().observe(callback))

    /**
     * Re-adding an existing id keeps its entry but resets its bucket, timestamp and Wait status,
     * which queues it again. A null bucketId is stored as an empty string.
     */
    fun create(objectId: String, bucketId: String? = "") {
        val model = uploadProgressMap[objectId]

        if (model != null) {
            model.apply {
                this.bucketId = bucketId ?: ""
                this.time = System.currentTimeMillis()
                this.progress = IMFileTransferStatus.Wait.value()
            }
            return
        }

        uploadProgressMap[objectId] = IMFileTransferModel().apply {
            this.localPath = objectId
            this.bucketId = bucketId ?: ""
            this.time = System.currentTimeMillis()
            this.progress = IMFileTransferStatus.Wait.value()
        }
    }

    /**
     * 获取指定的对象
     * */
    @Synchronized
    fun get(objectId: String?): IMFileTransferModel? {
        // A null id returns null without reading the map.
        val model = objectId?.let { uploadProgressMap[it] }
        return model
    }

    /**
     * 获取需要移除的本地路径
     *
     * @param objectIds list 对象id
     * @return list 本地路径
     * */
    fun getNeedRemovePath(objectIds: List<String>): List<String> =
        uploadProgressMap.values.filter { objectIds.contains(it.localPath) }
            .filter {
                // Only idle tasks qualify: negative (failed) progress, Failed, Success or Wait.
                // Ids whose upload is still running are left out.
                it.progress < 0 ||
                        it.progress == IMFileTransferStatus.Failed.value() ||
                        it.progress == IMFileTransferStatus.Success.value() ||
                        it.progress == IMFileTransferStatus.Wait.value()
            }
            .map { it.localPath }
            .toList()

    /**
     * 查询上传进度
     */
    fun getUploadingFileProgressValue(objectId: String): Int {
        // The absolute value turns a failed task's progress back into a percent, so -40 gives 40.
        // A missing task gives 0, and values over 100 are clamped, so 150 gives 100.
        val progress = get(objectId)?.progress?.absoluteValue ?: 0
        return when (progress) {
            IMFileTransferStatus.Wait.value() -> 0
            else -> if (progress > 100) 100 else progress
        }
    }

    /**
     * 获取等待中的文件
     */
    fun getWaitUploadFiles(count: Int): List<IMFileTransferModel> =
        uploadProgressMap.values.filter { it.progress == IMFileTransferStatus.Wait.value() }
            .sortedBy { it.time }
            .take(count)
            .toList()

    /**
     * 移除指定的对象
     */
    fun remove(list: List<String>?) {
        // A null or empty list does nothing, and unknown ids are ignored.
        list?.takeIf { it.isNotEmpty() }?.forEach {
            uploadProgressMap.remove(it)
        }
    }

    /**
     * 批量更新
     * */
    @Synchronized
    fun updateAllWait(objectIds: List<String>) {
        // Only ids already in the table are touched.
        val interKeys = uploadProgressMap.keys.intersect(objectIds.toSet())
        if (interKeys.isEmpty()) return

        interKeys.forEach { objectId ->
            val progress = uploadProgressMap[objectId]?.progress ?: 0
            // Started (0) and failed (negative) tasks return to Wait, while positive progress is
            // kept. No event is posted.
            if (progress <= 0) {
                uploadProgressMap[objectId]?.progress = IMFileTransferStatus.Wait.value()
            }
        }
    }

    /**
     * 更新 bucket id
     *
     * @param objectId 对象 Id
     *
     * */
    @Synchronized
    fun updateBucketId(objectId: String, bucketId: String?) {
        // The event is posted even when no task has this id.
        uploadProgressMap[objectId]?.bucketId = bucketId ?: ""
        IMFileUploadEvent.send(objectId)
    }

    /**
     * 更新失败的任务
     *
     * @param objectId 对象id
     * */
    @Synchronized
    fun updateFailed(objectId: String) {
        // A missing task reads as 0, but the assignment below then changes nothing. A Success task
        // is never turned into a failure.
        val progress = uploadProgressMap[objectId]?.progress ?: 0
        if (progress == IMFileTransferStatus.Success.value()) return

        // A failed task keeps its progress as a negative value
        val newProgress =
            if (progress == 0) -1 else if (progress >= 0) -progress else progress

        // For example, 40 becomes -40. A failure at 0 becomes -1 so that it is still negative, and
        // an already negative value is kept.
        uploadProgressMap[objectId]?.progress = newProgress
        IMFileUploadEvent.send(objectId)
    }

    /**
     * 更新非法的任务
     **/
    @Synchronized
    fun updateIllegal(objectId: String) {
        // Unlike updateFailed, this discards the progress and sets the fixed Failed status, again
        // leaving Success untouched.
        if (uploadProgressMap[objectId]?.progress == IMFileTransferStatus.Success.value()) return

        uploadProgressMap[objectId]?.progress = IMFileTransferStatus.Failed.value()
        IMFileUploadEvent.send(objectId)
    }

    /**
     * 更新任务进度
     */
    @Synchronized
    fun updateProgress(objectId: String, progress: Int) {
        val item = uploadProgressMap[objectId]
        val oldProgress = item?.progress ?: 0

        // Progress only moves forward: with 50 stored, a report of 30 is dropped. A failed task at
        // -40 accepts 10.
        if (progress < oldProgress) return

        uploadProgressMap[objectId]?.progress = progress
        // A missing id reads as 0, so any non-negative report still posts an event.
        IMFileUploadEvent.send(listOf(objectId))
    }

    @Synchronized
    fun updateAllWait() {
        // Requeues every failed or not-yet-progressed task in the whole table, without posting
        // events.
        uploadProgressMap.forEach {
            val progress = it.value.progress
            if (progress == IMFileTransferStatus.Failed.value() || progress <= 0) {
                it.value.progress = IMFileTransferStatus.Wait.value()
            }
        }
    }

    /**
     * 更新任务的状态
     *
     * */
    @Synchronized
    fun updateStart(objectIds: List<String>) {
        objectIds.forEach {
            // Unknown ids are skipped. Progress 0 marks the task as started, and no event is
            // posted.
            val value = uploadProgressMap[it] ?: return@forEach
            value.progress = 0
        }
    }

    @Synchronized
    fun updateSuccess(objectId: String) {
        // Overwrites any state, including a failure.
        uploadProgressMap[objectId]?.progress = IMFileTransferStatus.Success.value()
        IMFileUploadEvent.send(objectId)
    }
}
