/*
 * Wraps each file-transfer record operation of the inner database in a named DBQueueTask and
 * passes it, with the shared queue, to `en`, so callers never touch the database object directly.
 * Every method follows one path: it builds a label string and a lambda that takes the database
 * handed to the task and calls the matching method on `db.fileTransferDao()`, then suspends in
 * `en` and returns its result. The only state is the queue given at construction, and no method
 * caches or changes values between calls. Arguments reach the inner methods unchanged, including
 * nulls and empty lists.
 */
package com.im.sdk.db.dao

import com.im.common.db.DBQueue
import com.im.common.db.DBQueueTask
import com.im.common.db.en
import com.im.common.oss.db.model.result.FileTransferResult
import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMFileTransferEntity

/**
 * Holds only the queue, and every method in the class sends its work through it, so these calls
 * see whichever database the queue supplies to its tasks.
 */
class IMFileTransferDao(private val queue: DBQueue<InnerIMDataBase>) {
    /**
     * The return type is inferred from `en`, so it follows whatever the inner query returns. A
     * null objectIds is forwarded as is, with no check here.
     */
    suspend fun queryFiles(objectIds: List<String>?) = en(
        queue,
        DBQueueTask("IMFileTransferDao_queryFiles") { db ->
            db.fileTransferDao().queryFiles(objectIds)
        }
    )

    /**
     * The label embeds the path with a string template, so a null path gives the label
     * "IMFileTransferDao_updateFileProgressDownloading + null". A bare null literal as the first
     * argument won't compile, since it matches both this overload and the list overload below.
     */
    suspend fun updateFileProgressDownloading(localPath: String?, newProgress: Int): Unit = en(
        queue,
        DBQueueTask("IMFileTransferDao_updateFileProgressDownloading + ${localPath}") { db ->
            db.fileTransferDao().updateFileProgressDownloading(localPath, newProgress)
        }
    )

    /**
     * Takes no arguments, so nothing here narrows which records the inner update touches. The
     * overload taking objectIds is the narrowed form.
     */
    suspend fun updateFileProgressWaitDownload(): Unit = en(
        queue,
        DBQueueTask("IMFileTransferDao_updateFileProgressWaitDownload") { db ->
            db.fileTransferDao().updateFileProgressWaitDownload()
        }
    )

    /**
     * Shares its label with the one-argument queryFiles, so the label alone does not show which
     * overload ran. The extra type value is only forwarded.
     */
    suspend fun queryFiles(type: Int, objectIds: List<String>?) = en(
        queue,
        DBQueueTask("IMFileTransferDao_queryFiles") { db ->
            db.fileTransferDao().queryFiles(type, objectIds)
        }
    )

    /**
     * Kotlin picks this overload over the single-path one when the argument's static type is a
     * list. The label ends in "List" to tell the two apart.
     */
    suspend fun updateFileProgressDownloading(localPaths: List<String>?, progress: Int): Unit = en(
        queue,
        DBQueueTask("IMFileTransferDao_updateFileProgressDownloadingList") { db ->
            db.fileTransferDao().updateFileProgressDownloading(localPaths, progress)
        }
    )

    /**
     * The "List" suffix in the label separates this call from the no-argument
     * updateFileProgressWaitDownload.
     */
    suspend fun updateFileProgressWaitDownload(objectIds: List<String>?): Unit = en(
        queue,
        DBQueueTask("IMFileTransferDao_updateFileProgressWaitDownloadList") { db ->
            db.fileTransferDao().updateFileProgressWaitDownload(objectIds)
        }
    )

    /**
     * An empty or null list reaches the inner delete unchanged, so the inner method decides what
     * is removed in that case.
     */
    suspend fun delete(localPaths: List<String>?): Unit = en(
        queue,
        DBQueueTask("IMFileTransferDao_delete") { db ->
            db.fileTransferDao().delete(localPaths)
        }
    )

    /**
     * Takes no filter, so the inner method alone decides which rows are removed.
     */
    suspend fun deleteWaitAndDownloading(): Unit = en(
        queue,
        DBQueueTask("IMFileTransferDao_deleteWaitAndDownloading") { db ->
            db.fileTransferDao().deleteWaitAndDownloading()
        }
    )

    /**
     * The entity may be null. The safe call then makes the label read
     * "IMFileTransferDao_insertFileProgress + null", and the null entity itself is still
     * forwarded.
     */
    suspend fun insertFileProgress(entity: IMFileTransferEntity?) = en(
        queue,
        DBQueueTask("IMFileTransferDao_insertFileProgress + ${entity?.localPath}") { db ->
            db.fileTransferDao().insertFileProgress(entity)
        }
    )

    suspend fun queryBottomFileTime() = en(
        queue,
        DBQueueTask("IMFileTransferDao_queryBottomFileTime") { db ->
            db.fileTransferDao().queryBottomFileTime()
        }
    )

    suspend fun queryDownloadingFiles() = en(
        queue,
        DBQueueTask("IMFileTransferDao_queryDownloadingFiles") { db ->
            db.fileTransferDao().queryDownloadingFiles()
        }
    )

    /**
     * Unlike most list-taking methods here, objectIds is non-null, so callers must pass at least
     * an empty list.
     */
    suspend fun queryDownloadingLargeFiles(objectIds: List<String>) = en(
        queue,
        DBQueueTask("IMFileTransferDao_queryDownloadingLargeFiles") { db ->
            db.fileTransferDao().queryDownloadingLargeFiles(objectIds)
        }
    )

    /**
     * As with the other path-based calls, the path is part of the label, so each task's label
     * differs per file.
     */
    suspend fun queryFile(localPath: String?) = en(
        queue,
        DBQueueTask("IMFileTransferDao_queryFile + ${localPath}") { db ->
            db.fileTransferDao().queryFile(localPath)
        }
    )

    suspend fun queryFileStatus(localPath: String?) = en(
        queue,
        DBQueueTask("IMFileTransferDao_queryFileStatus + ${localPath}") { db ->
            db.fileTransferDao().queryFileStatus(localPath)
        }
    )

    suspend fun queryFilesByFailed(objectIds: List<String>?) = en(
        queue,
        DBQueueTask("IMFileTransferDao_queryFilesByFailed") { db ->
            db.fileTransferDao().queryFilesByFailed(objectIds)
        }
    )

    /**
     * Calls a different inner query from queryFilesByStatus below, even though both take a
     * List<Int>, so the two are not interchangeable.
     */
    suspend fun queryFilesByFileStatus(fileStatusList: List<Int>) = en(
        queue,
        DBQueueTask("IMFileTransferDao_queryFilesByFileStatus") { db ->
            db.fileTransferDao().queryFilesByFileStatus(fileStatusList)
        }
    )

    suspend fun queryFilesByIllegal() = en(
        queue,
        DBQueueTask("IMFileTransferDao_queryFilesByIllegal") { db ->
            db.fileTransferDao().queryFilesByIllegal()
        }
    )

    suspend fun queryFilesByStatus(statusList: List<Int>) = en(
        queue,
        DBQueueTask("IMFileTransferDao_queryFilesByStatus") { db ->
            db.fileTransferDao().queryFilesByStatus(statusList)
        }
    )

    suspend fun queryFilesBySuccess(objectIds: List<String>?) = en(
        queue,
        DBQueueTask("IMFileTransferDao_queryFilesBySuccess") { db ->
            db.fileTransferDao().queryFilesBySuccess(objectIds)
        }
    )

    suspend fun queryFilesByWait(objectIds: List<String>?) = en(
        queue,
        DBQueueTask("IMFileTransferDao_queryFilesByWait") { db ->
            db.fileTransferDao().queryFilesByWait(objectIds)
        }
    )

    /**
     * count is forwarded untouched and nothing here checks its bound or sign, so zero or negative
     * values go to the inner query as given. The same holds for queryMinTimeDownload and
     * queryWaitDownload.
     */
    suspend fun queryMaxTimeDownload(count: Int) = en(
        queue,
        DBQueueTask("IMFileTransferDao_queryMaxTimeDownload") { db ->
            db.fileTransferDao().queryMaxTimeDownload(count)
        }
    )

    suspend fun queryMinTimeDownload(count: Int) = en(
        queue,
        DBQueueTask("IMFileTransferDao_queryMinTimeDownload") { db ->
            db.fileTransferDao().queryMinTimeDownload(count)
        }
    )

    suspend fun queryProgressByPath(localPath: String?) = en(
        queue,
        DBQueueTask("IMFileTransferDao_queryProgressByPath + ${localPath}") { db ->
            db.fileTransferDao().queryProgressByPath(localPath)
        }
    )

    suspend fun queryTopFileTime() = en(
        queue,
        DBQueueTask("IMFileTransferDao_queryTopFileTime") { db ->
            db.fileTransferDao().queryTopFileTime()
        }
    )

    suspend fun queryWaitDownload(count: Int) = en(
        queue,
        DBQueueTask("IMFileTransferDao_queryWaitDownload") { db ->
            db.fileTransferDao().queryWaitDownload(count)
        }
    )

    /**
     * Both Ints are positional, so swapping type and count still compiles, and callers must keep
     * the order.
     */
    suspend fun queryWaitFiles(type: Int, count: Int) = en(
        queue,
        DBQueueTask("IMFileTransferDao_queryWaitFiles") { db ->
            db.fileTransferDao().queryWaitFiles(type, count)
        }
    )

    /**
     * The retry count comes before the objectId, the reverse of the path-first updates in this
     * class. The label carries the objectId.
     */
    suspend fun updateFileDownloadRetryCount(retryCount: Int, objectId: String): Unit = en(
        queue,
        DBQueueTask("IMFileTransferDao_updateFileDownloadRetryCount + ${objectId}") { db ->
            db.fileTransferDao().updateFileDownloadRetryCount(retryCount, objectId)
        }
    )

    /**
     * Sets progress and timestamp in one inner call and one task, rather than through separate
     * calls to updateFileProgressByPath and updateFileTimeByPath.
     */
    suspend fun updateFileProgressAndTime(localPath: String?, progress: Int, timestamp: Long): Unit = en(
        queue,
        DBQueueTask("IMFileTransferDao_updateFileProgressAndTime + ${localPath}") { db ->
            db.fileTransferDao().updateFileProgressAndTime(localPath, progress, timestamp)
        }
    )

    suspend fun updateFileProgressByPath(localPath: String?, progress: Int): Unit = en(
        queue,
        DBQueueTask("IMFileTransferDao_updateFileProgressByPath + ${localPath}") { db ->
            db.fileTransferDao().updateFileProgressByPath(localPath, progress)
        }
    )

    suspend fun updateFileProgressDownloadFailed(localPath: String?, progress: Int): Unit = en(
        queue,
        DBQueueTask("IMFileTransferDao_updateFileProgressDownloadFailed + ${localPath}") { db ->
            db.fileTransferDao().updateFileProgressDownloadFailed(localPath, progress)
        }
    )

    suspend fun updateFileProgressDownloadIllegal(localPath: String?): Unit = en(
        queue,
        DBQueueTask("IMFileTransferDao_updateFileProgressDownloadIllegal + ${localPath}") { db ->
            db.fileTransferDao().updateFileProgressDownloadIllegal(localPath)
        }
    )

    /**
     * Takes no arguments and shares no label with updateFileProgressWaitDownload, so the two show
     * up separately under their own names.
     */
    suspend fun updateFileProgressWaitDownloadByInit(): Unit = en(
        queue,
        DBQueueTask("IMFileTransferDao_updateFileProgressWaitDownloadByInit") { db ->
            db.fileTransferDao().updateFileProgressWaitDownloadByInit()
        }
    )

    suspend fun updateFileTagByPath(localPath: String?, tag: Int): Unit = en(
        queue,
        DBQueueTask("IMFileTransferDao_updateFileTagByPath + ${localPath}") { db ->
            db.fileTransferDao().updateFileTagByPath(localPath, tag)
        }
    )

    suspend fun updateFileTimeByPath(localPath: String?, timestamp: Long): Unit = en(
        queue,
        DBQueueTask("IMFileTransferDao_updateFileTimeByPath + ${localPath}") { db ->
            db.fileTransferDao().updateFileTimeByPath(localPath, timestamp)
        }
    )

    /**
     * Forwards the whole result list in one inner call under a single label, instead of one task
     * per item. An empty list is still sent as one task.
     */
    suspend fun updateProgress(list: List<FileTransferResult>): Unit = en(
        queue,
        DBQueueTask("IMFileTransferDao_updateProgressList") { db ->
            db.fileTransferDao().updateProgress(list)
        }
    )
}
