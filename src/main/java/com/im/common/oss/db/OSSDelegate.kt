/*
 * Declares the store for file-transfer records and bucket info. Records are created, queried by
 * id, path or status, have their progress, time and retry count updated, and are deleted. It also
 * has two network calls: an AWS existence check that returns a ResponseResult, and requestAwsCut,
 * which returns a raw OkHttp Response. Every member is a suspend function, so callers must run
 * inside a coroutine.
 */
package com.im.common.oss.db

import com.im.common.net.ResponseResult
import com.im.common.oss.db.model.IMBucketInfoModel
import com.im.common.oss.db.model.IMFileTransferModel
import com.im.common.oss.db.model.result.FileTransferResult
import java.io.IOException
import okhttp3.Response

/**
 * Turns off unused warnings for members that no shown caller uses.
 */
@Suppress("unused")
interface OSSDelegate {

    suspend fun clearDisabledDownloadFile()

    suspend fun updateFileProgressByPath(localPath: String?, state: Int)

    suspend fun insertFileProgress(file: IMFileTransferModel?): Long

    /**
     * This overload takes a type argument and returns at most one record, while the overload below
     * returns a list.
     */
    suspend fun queryFiles(type: Int, ids: List<String>?): IMFileTransferModel?

    suspend fun queryFiles(ids: List<String>?): List<IMFileTransferModel>

    suspend fun queryFile(url: String?): IMFileTransferModel?

    suspend fun queryFilesByIllegal(): List<String>

    /**
     * filterIds is the only non-null list parameter among the queries, so callers must pass an
     * empty list rather than null.
     */
    suspend fun queryDownloadingLargeFiles(filterIds: List<String>): List<IMFileTransferModel>

    suspend fun queryWaitDownload(limit: Int): List<IMFileTransferModel>

    suspend fun queryWaitDownloadFiles(type: Int, limit: Int): List<IMFileTransferModel>

    /**
     * The nullable result lets an implementation report that no record exists. OSSDelegateImpl
     * returns 0L instead.
     */
    suspend fun queryTopFileTime(): Long?

    suspend fun queryBottomFileTime(): Long?

    suspend fun awsFileIsExist(objectId: String, bucketId: String): ResponseResult<Boolean>

    suspend fun insertBucketInfo(bucketInfo: IMBucketInfoModel?)

    suspend fun syncBucketInfo(bucketId: String?): IMBucketInfoModel?

    suspend fun syncBucketId(): String

    suspend fun getBucketInfo(bucketId: String?): IMBucketInfoModel?

    suspend fun getRemoteBucketInfo(bucketId: String?): IMBucketInfoModel?

    suspend fun updateFileDownloadRetryCount(objectId: String, count: Int)

    suspend fun updateFileTimeByPath(localPath: String?, downloadTime: Long)

    suspend fun updateFileProgressDownloadFailed(
        objectId: String?,
        progress: Int
    )

    suspend fun updateFileProgressWaitDownloadByInit()

    suspend fun updateAllDownloadingFileToWait()

    suspend fun updateFileProgressDownloadIllegal(objectId: String?)

    @Throws(IOException::class)
    suspend fun requestAwsCut(objectId: String): Response?

    suspend fun updateFileProgressDownloading(objectId: String?, progress: Int)

    /**
     * Overloads the single-id form. A bare null argument matches both String? and
     * List<String>?, so a null must be typed before the call compiles.
     */
    suspend fun updateFileProgressDownloading(objectIds: List<String>?, progress: Int)

    suspend fun updateFileProgressAndTime(objectId: String?, progress: Int, downloadTime: Long)

    suspend fun updateFileBusinessSuccess(objectId: String?)

    suspend fun updateFileBusinessFailed(objectId: String?, progress: Int)

    suspend fun updateFileProgress(
        objectId: String?,
        progress: Int,
    )

    /**
     * This is the batch form of updateFileProgress; it takes a list of FileTransferResult instead
     * of a single objectId and progress.
     */
    suspend fun updateFileProgress(
        transferList: List<FileTransferResult>
    )

    suspend fun updateFileProgressWaitDownload(objectIds: List<String>?)

    suspend fun delete(localPaths: List<String>?)

    suspend fun deleteBusiness(objectIds: List<String>)

    suspend fun queryFilesBySuccess(objectIds: List<String>?): List<String>

    suspend fun queryFilesByWait(objectIds: List<String>?): List<String>

    suspend fun queryFilesByFailed(objectIds: List<String>?): List<String>
}
