/*
 * Exposes file download record operations as suspend functions: each method builds a DBQueueTask
 * with a fixed name string and a lambda that receives the InnerIMDataBase, calls the matching
 * method on its fileDownloadDao(), and hands the task to queue.executeInQueue, whose result
 * becomes the method's return value. No state is kept besides the queue passed into the
 * constructor.
 */
package com.im.sdk.db.dao

import com.im.common.db.DBQueue
import com.im.common.db.DBQueueTask
import com.im.common.db.executeInQueue
import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMFileDownloadEntity

/**
 * 文件下载记录的数据库操作，均放入 DB 队列中执行
 */
class IMFileDownloadDao(private val queue: DBQueue<InnerIMDataBase>) {

    /**
     * Return type is inferred from executeInQueue, so it follows whatever the inner
     * deleteWaitAndDownloading returns.
     */
    suspend fun deleteWaitAndDownloading() = queue.executeInQueue(DBQueueTask(
        "IMFileDownloadDao_deleteWaitAndDownloading"
    ) { db ->
        db.fileDownloadDao().deleteWaitAndDownloading()
    })

    suspend fun deleteByBusinessIds(businessIds: List<String>) = queue.executeInQueue(DBQueueTask(
        "IMFileDownloadDao_deleteByBusinessIds"
    ) { db ->
        db.fileDownloadDao().deleteByBusinessIds(businessIds)
    })

    suspend fun queryByBusinessIds(businessIds: List<String>): List<IMFileDownloadEntity> = queue.executeInQueue(DBQueueTask(
        "IMFileDownloadDao_queryByBusinessIds"
    ) { db ->
        db.fileDownloadDao().queryByBusinessIds(businessIds)
    })

    suspend fun queryByObjectIds(objectIds: List<String>): List<IMFileDownloadEntity> = queue.executeInQueue(DBQueueTask(
        "IMFileDownloadDao_queryByObjectIds"
    ) { db ->
        db.fileDownloadDao().queryByObjectIds(objectIds)
    })

    suspend fun deleteByObjectIds(objectIds: List<String>) = queue.executeInQueue(DBQueueTask(
        "IMFileDownloadDao_deleteByObjectIds"
    ) { db ->
        db.fileDownloadDao().deleteByObjectIds(objectIds)
    })


    /**
     * ids may be null and is forwarded unchanged; this wrapper adds no check on ids or on the
     * range of progress.
     */
    suspend fun updateFileDownloadProgress(ids: List<String>?, progress: Int) = queue.executeInQueue(DBQueueTask(
        "IMFileDownloadDao_updateFileDownloadProgress"
    ) { db ->
        db.fileDownloadDao().updateFileDownloadProgress(ids, progress)
    })

    suspend fun query(ids: List<String>): List<IMFileDownloadEntity> = queue.executeInQueue(DBQueueTask(
        "IMFileDownloadDao_query"
    ) { db ->
        db.fileDownloadDao().query(ids)
    })

    /**
     * A null results list is forwarded as is, not replaced with an empty one.
     */
    suspend fun upsert(results: List<IMFileDownloadEntity>?) = queue.executeInQueue(DBQueueTask(
        "IMFileDownloadDao_upsert"
    ) { db ->
        db.fileDownloadDao().upsert(results)
    })

    /**
     * Elements of list may be null; they reach the inner updateProgress unfiltered.
     */
    suspend fun updateProgress(list: List<IMFileDownloadEntity?>) = queue.executeInQueue(DBQueueTask(
        "IMFileDownloadDao_updateProgress"
    ) { db ->
        db.fileDownloadDao().updateProgress(list)
    })
}
