/*
 * Implements OSSDelegate with no effect. Every insert, update and delete body is empty. Every
 * query returns null, 0L, an empty string or a new empty ArrayList, and awsFileIsExist always
 * reports Success(true). Callers on this implementation therefore see an empty store, with every
 * remote object reported as present.
 */
package com.im.common.oss.db

import com.im.common.net.ResponseResult
import com.im.common.oss.db.model.IMBucketInfoModel
import com.im.common.oss.db.model.IMFileTransferModel
import com.im.common.oss.db.model.result.FileTransferResult
import okhttp3.Response

/**
 * Marked internal, so only this module can construct it directly. Other code reaches it through
 * OSSDelegate.
 */
internal class OSSDelegateImpl : OSSDelegate {

    override suspend fun clearDisabledDownloadFile() {

    }

    override suspend fun updateFileProgressByPath(localPath: String?, state: Int) {

    }

    /**
     * Returns 0L for every input, including null.
     */
    override suspend fun insertFileProgress(file: IMFileTransferModel?): Long = 0L

    override suspend fun queryFiles(type: Int, ids: List<String>?): IMFileTransferModel? = null

    /**
     * Narrowing the return type to MutableList is a legal covariant override; callers holding
     * OSSDelegate still see a List. Each call builds a new list, so a caller that changes it
     * affects no shared state.
     */
    override suspend fun queryFiles(ids: List<String>?): MutableList<IMFileTransferModel> = arrayListOf()

    override suspend fun queryFile(url: String?): IMFileTransferModel? = null

    override suspend fun queryFilesByIllegal(): MutableList<String> = arrayListOf()

    override suspend fun queryDownloadingLargeFiles(filterIds: List<String>): MutableList<IMFileTransferModel> = arrayListOf()

    override suspend fun queryWaitDownload(limit: Int): MutableList<IMFileTransferModel> = arrayListOf()

    override suspend fun queryWaitDownloadFiles(type: Int, limit: Int): MutableList<IMFileTransferModel> = arrayListOf()

    /**
     * A non-null Long can override Long?. Callers going through the interface must still handle
     * null, but never receive it from this class.
     */
    override suspend fun queryTopFileTime(): Long = 0L

    override suspend fun queryBottomFileTime(): Long = 0L

    override suspend fun awsFileIsExist(objectId: String, bucketId: String): ResponseResult<Boolean> {
        // Reports the object as existing for any objectId and bucketId, without making a request.
        return ResponseResult.Success(true)
    }

    override suspend fun insertBucketInfo(bucketInfo: IMBucketInfoModel?) {

    }

    override suspend fun syncBucketInfo(bucketId: String?): IMBucketInfoModel? = null

    /**
     * Returns an empty string rather than null, so callers need no null check but must treat "" as
     * no id.
     */
    override suspend fun syncBucketId(): String = ""

    override suspend fun getBucketInfo(bucketId: String?): IMBucketInfoModel? = null

    override suspend fun getRemoteBucketInfo(bucketId: String?): IMBucketInfoModel? = null

    override suspend fun updateFileDownloadRetryCount(objectId: String, count: Int) {

    }

    override suspend fun updateFileTimeByPath(localPath: String?, downloadTime: Long) {

    }

    override suspend fun updateFileProgressDownloadFailed(
        objectId: String?,
        progress: Int,
    ) {

    }

    override suspend fun updateFileProgressWaitDownloadByInit() {

    }

    override suspend fun updateAllDownloadingFileToWait() {

    }

    override suspend fun updateFileProgressDownloadIllegal(objectId: String?) {

    }

    /**
     * Returns null without making a request, so this class never throws the IOException declared
     * in the interface.
     */
    override suspend fun requestAwsCut(objectId: String): Response? =
        null

    override suspend fun updateFileProgressDownloading(objectId: String?, progress: Int) {


    }

    /**
     * The list form of this update does nothing, even for a null or empty list.
     */
    override suspend fun updateFileProgressDownloading(objectIds: List<String>?, progress: Int) {

    }

    override suspend fun updateFileProgressAndTime(objectId: String?, progress: Int, downloadTime: Long) {

    }

    override suspend fun updateFileBusinessSuccess(objectId: String?) {

    }

    override suspend fun updateFileBusinessFailed(objectId: String?, progress: Int) {

    }

    override suspend fun updateFileProgress(
        objectId: String?,
        progress: Int,
    ) {

    }

    /**
     * Ignores every element of transferList.
     */
    override suspend fun updateFileProgress(transferList: List<FileTransferResult>) {

    }

    override suspend fun updateFileProgressWaitDownload(objectIds: List<String>?) {

    }

    override suspend fun delete(localPaths: List<String>?) {

    }

    override suspend fun deleteBusiness(objectIds: List<String>) {

    }

    /**
     * Returns an empty list for any input, so no objectId is ever reported as successful, waiting
     * or failed by the status queries.
     */
    override suspend fun queryFilesBySuccess(objectIds: List<String>?): MutableList<String> = arrayListOf()

    override suspend fun queryFilesByWait(objectIds: List<String>?): MutableList<String> = arrayListOf()

    override suspend fun queryFilesByFailed(objectIds: List<String>?): MutableList<String> = arrayListOf()
}
