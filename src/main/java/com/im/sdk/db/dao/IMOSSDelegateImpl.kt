/*
 * Implements OSSDelegate as a set of database and network hooks for file transfers and buckets.
 * Most methods open the per-user database through getIMDataBase(imContext.userDbQueue), call the
 * file-transfer, bucket or file-download DAO, convert entities to models, and turn null results
 * into 0, null or empty lists. Transfer rows are keyed by their localPath column, and the same
 * value is used as objectId to find, update or delete the matching file-download business rows, so
 * changes are mirrored between the two tables. Bucket sync goes through STSLogic, existence checks
 * go through GetAwsObjectExists, and requestAwsCut uses a lazily built OkHttp client.
 */
package com.im.sdk.db.dao

import com.im.common.net.ResponseResult
import com.im.common.net.exception.IMException
import com.im.common.oss.constant.IMFileTransferStatus
import com.im.common.oss.db.OSSDelegate
import com.im.common.oss.db.model.IMBucketInfoModel
import com.im.common.oss.db.model.IMFileTransferModel
import com.im.common.oss.db.model.result.FileTransferResult
import com.im.common.utils.IMOssUtils
import com.im.sdk.IMSdk
import com.im.sdk.api.GetAwsObjectExists
import com.im.sdk.api.GetAwsObjectExistsResponse
import com.im.sdk.db.event.IMMessageFileDownloadEvent
import com.im.sdk.db.getIMDataBase
import com.im.sdk.db.model.IMBucketInfoEntity
import com.im.sdk.db.model.IMFileDownloadEntity
import com.im.sdk.db.model.IMFileTransferEntity
import com.im.sdk.logic.bucket.STSLogic
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * imContext supplies the user database queue and is passed on to every manager, logic and API call
 * below.
 */
class IMOSSDelegateImpl constructor(val imContext: IMSdk.IMSDKContext) : OSSDelegate {
    /**
     * Stays null until the first requestAwsCut; initUploadConfig then builds it once, and every
     * later request reuses it.
     */
    private var okHttpClient: OkHttpClient? = null

    /**
     * Sets 60-second connect, read and write timeouts; it makes no suspending call itself.
     */
    private suspend fun initUploadConfig() {
        okHttpClient = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS).build()
    }

    /**
     * Returns null when the DAO finds no row; otherwise the entity is converted with toModel.
     */
    override suspend fun queryFile(localPath: String?): IMFileTransferModel? {
        return getIMDataBase(imContext.userDbQueue).fileTransferDao().queryFile(localPath)?.toModel()
    }

    override suspend fun queryFiles(objectIds: List<String>?): List<IMFileTransferModel> {
        val list = getIMDataBase(imContext.userDbQueue).fileTransferDao().queryFiles(objectIds)
        // A null DAO result becomes an empty list, so callers never get null; the models come back
        // in a new mutable list.
        return (list ?: ArrayList()).map { it.toModel() }.toMutableList()
    }

    override suspend fun queryFilesByIllegal(): List<String> {
        val list = getIMDataBase(imContext.userDbQueue).fileTransferDao().queryFilesByIllegal()
        // The illegal, success, failed and wait queries pass the DAO's string list through
        // unchanged, or an empty list when it is null.
        return list ?: ArrayList()
    }

    override suspend fun queryFilesBySuccess(objectIds: List<String>?): List<String> {
        val list = getIMDataBase(imContext.userDbQueue).fileTransferDao().queryFilesBySuccess(objectIds)
        return list ?: ArrayList()
    }

    override suspend fun queryFilesByFailed(objectIds: List<String>?): List<String> {
        val list = getIMDataBase(imContext.userDbQueue).fileTransferDao().queryFilesByFailed(objectIds)
        return list ?: ArrayList()
    }

    override suspend fun queryFilesByWait(objectIds: List<String>?): List<String> {
        val list = getIMDataBase(imContext.userDbQueue).fileTransferDao().queryFilesByWait(objectIds)
        return list ?: ArrayList()
    }

    override suspend fun queryFiles(type: Int, objectIds: List<String>?): IMFileTransferModel? {
        val list = getIMDataBase(imContext.userDbQueue).fileTransferDao()
            .queryFiles(type, objectIds)
        // Only the first matching row is used; a null or empty DAO result gives null rather than
        // an exception.
        if (list.isNullOrEmpty()) {
            return null
        }
        return list.first().toModel()
    }


    /**
     * 根据当前状态查询
     */
    override suspend fun queryWaitDownloadFiles(type: Int, count: Int): List<IMFileTransferModel> {
        val list =
            getIMDataBase(imContext.userDbQueue).fileTransferDao().queryWaitFiles(type, count)
        return (list ?: ArrayList()).map { it.toModel() }.toMutableList()

    }

    override suspend fun queryWaitDownload(count: Int): List<IMFileTransferModel> {
        val list = getIMDataBase(imContext.userDbQueue).fileTransferDao().queryWaitDownload(count)
        return (list ?: ArrayList()).map { it.toModel() }.toMutableList()

    }

    override suspend fun queryDownloadingLargeFiles(objectIds: List<String>): List<IMFileTransferModel> {
        val list =
            getIMDataBase(imContext.userDbQueue).fileTransferDao().queryDownloadingLargeFiles(objectIds)
        return (list ?: ArrayList()).map { it.toModel() }.toMutableList()
    }


    override suspend fun updateFileProgressWaitDownload(objectIds: List<String>?) {
        getIMDataBase(imContext.userDbQueue).fileTransferDao()
            .updateFileProgressWaitDownload(objectIds)
    }

    /**
     * 根据obj更新下载进度
     */
    override suspend fun updateFileProgress(objectId: String?, progress: Int) {
        // Writes through updateFileProgressByPath, passing the objectId as the path, because the
        // localPath column holds the object id; updateAllDownloadingFileToWait relies on the same
        // mapping.
        getIMDataBase(imContext.userDbQueue).fileTransferDao()
            .updateFileProgressByPath(objectId, progress)
    }


    /**
     * 根据obj更新下载进度
     */
    override suspend fun updateFileProgressDownloading(localPaths: List<String>?, progress: Int) {
        getIMDataBase(imContext.userDbQueue).fileTransferDao()
            .updateFileProgressDownloading(localPaths, progress)
    }

    /**
     * 删除多个
     */
    override suspend fun delete(localPaths: List<String>?) {
        getIMDataBase(imContext.userDbQueue).fileTransferDao()
            .delete(localPaths)
    }


    override suspend fun updateFileProgressAndTime(
        objectId: String?,
        progress: Int,
        timestamp: Long
    ) {
        getIMDataBase(imContext.userDbQueue).fileTransferDao()
            .updateFileProgressAndTime(objectId, progress, timestamp)
    }

    /**
     * 数据库插入业务
     */
    override suspend fun insertFileProgress(imFileTransferModel: IMFileTransferModel?): Long {

        // A null model inserts nothing and returns 0, so callers cannot tell that case from an
        // insert that returned 0.
        imFileTransferModel ?: return 0
        val entity = IMFileTransferEntity()
        entity.progress = imFileTransferModel.progress
        entity.fileStatus = imFileTransferModel.fileStatus
        entity.bucketId = imFileTransferModel.bucketId
        entity.localPath = imFileTransferModel.localPath
        entity.height = imFileTransferModel.height
        // quality is always stored as 1, whatever the model holds; fields not copied here keep
        // IMFileTransferEntity's defaults.
        entity.quality = 1
        entity.width = imFileTransferModel.width
        entity.time = imFileTransferModel.time
        entity.type = imFileTransferModel.type
        return getIMDataBase(imContext.userDbQueue).fileTransferDao().insertFileProgress(entity)
    }

    override suspend fun updateFileProgressWaitDownloadByInit() {
        getIMDataBase(imContext.userDbQueue).fileTransferDao()
            .updateFileProgressWaitDownloadByInit()
    }

    /**
     * Single-path counterpart of the list overload above; the DAO decides which status the row
     * gets.
     */
    override suspend fun updateFileProgressDownloading(localPath: String?, progress: Int) {
        getIMDataBase(imContext.userDbQueue).fileTransferDao()
            .updateFileProgressDownloading(localPath, progress)
    }

    override suspend fun updateFileProgressDownloadFailed(
        localPath: String?,
        progress: Int
    ) {
        getIMDataBase(imContext.userDbQueue).fileTransferDao()
            .updateFileProgressDownloadFailed(localPath, progress)
    }

    override suspend fun updateFileProgressDownloadIllegal(localPath: String?) {
        getIMDataBase(imContext.userDbQueue).fileTransferDao()
            .updateFileProgressDownloadIllegal(localPath)
    }

    /**
     * 根据路径更新下载进度
     */
    override suspend fun updateFileProgressByPath(localPath: String?, progress: Int) {
        getIMDataBase(imContext.userDbQueue).fileTransferDao()
            .updateFileProgressByPath(localPath, progress)
    }

    /**
     * 根据路径更新下载时间
     */
    override suspend fun updateFileTimeByPath(localPath: String?, timestamp: Long) {
        getIMDataBase(imContext.userDbQueue).fileTransferDao()
            .updateFileTimeByPath(localPath, timestamp)
    }

    override suspend fun queryTopFileTime(): Long {
        // An empty table, reported as null by the DAO, yields 0, and queryBottomFileTime does the
        // same.
        return getIMDataBase(imContext.userDbQueue).fileTransferDao().queryTopFileTime() ?: 0
    }

    override suspend fun insertBucketInfo(bucketInfo: IMBucketInfoModel?) {
        // A null bucket is ignored; the entity is built positionally, so this argument order must
        // match its constructor.
        bucketInfo ?: return
        getIMDataBase(imContext.userDbQueue).bucketDao()
            .insertBucketInfo(
                IMBucketInfoEntity(
                    bucketInfo.bucketId,
                    bucketInfo.bucketName,
                    bucketInfo.baseHost,
                    bucketInfo.region,
                    bucketInfo.cropHost,
                    bucketInfo.sts,
                    bucketInfo.expire,
                    bucketInfo.accelerateHost,
                    bucketInfo.provider,
                )
            )
    }

    override suspend fun queryBottomFileTime(): Long {
        return getIMDataBase(imContext.userDbQueue).fileTransferDao().queryBottomFileTime() ?: 0
    }

    override suspend fun getBucketInfo(bucketId: String?): IMBucketInfoModel? {
        return getIMDataBase(imContext.userDbQueue).bucketDao().getBucketInfo(bucketId)?.toModel()
    }

    override suspend fun clearDisabledDownloadFile() {
        // Collects the rows whose status is 7 or 8.
        val queryFiles = getIMDataBase(imContext.userDbQueue).fileTransferDao()
            .queryFilesByStatus(listOf(7, 8))
        if (queryFiles.isNullOrEmpty()) return
        val currentTime = System.currentTimeMillis()
        // Keeps only rows at least three days old: TimeUnit.DAYS.toMillis(3) is 259,200,000 ms, so
        // a row stamped four days ago is deleted, while one from two days ago stays until a later
        // run.
        val deleteOldIllegalData =
            queryFiles.filter { (currentTime - it.time) >= TimeUnit.DAYS.toMillis(3) }
        // Paths are deduplicated; the set is never null, so the check below only stops the case
        // where no row was old enough.
        val files = deleteOldIllegalData.map { it.localPath }.toSet()
        if (files.isNullOrEmpty()) return
        // Transfer rows are deleted first, then the file-download rows whose object ids equal the
        // same paths.
        getIMDataBase(imContext.userDbQueue).fileTransferDao().delete(files.toList())
        IMFileDownloadDbManager.deleteFileDownloadByObjectIds(files.toList(), imContext)
    }

    override suspend fun awsFileIsExist(objectId: String, bucketId: String): ResponseResult<Boolean> {
        val response = GetAwsObjectExists.execute(bucketId, objectId, imContext)
        // A Success with a null body is read as false, a Failure keeps its throwable, and any
        // other ResponseResult kind becomes a generic IMException failure.
        return when (response) {
            is ResponseResult.Success -> {
                val data = response.value as GetAwsObjectExistsResponse?
                ResponseResult.Success(data?.res ?: false)
            }
            is ResponseResult.Failure -> ResponseResult.Failure(response.throwable)
            else -> {
                ResponseResult.Failure(IMException.common())
            }
        }
    }

    override suspend fun updateFileBusinessSuccess(objectId: String?) {
        // A null objectId is looked up as the empty string rather than skipped.
        val fileDownloads = IMFileDownloadDbManager.getFileDownloadsByObjectIds(
            listOf(objectId ?: ""),
            imContext
        )
        // With no business rows, nothing is written and no event is posted.
        if (fileDownloads.isEmpty()) return
        val businessIds = fileDownloads.map { it.id }
        // Every business row for the object is set to the Success status value, then one
        // IMMessageFileDownloadEvent carrying all their ids is posted.
        IMFileDownloadDbManager.updateFileDownloadProgress(
            businessIds,
            IMFileTransferStatus.Success.value(),
            imContext
        )
        imContext.nc.post(
            IMMessageFileDownloadEvent.create(businessIds)
        )
    }

    override suspend fun updateFileBusinessFailed(
        objectId: String?,
        progress: Int
    ) {
        // Same flow as updateFileBusinessSuccess, but the caller's progress value is written to
        // each matching row instead of the Success status.
        val fileDownloads = IMFileDownloadDbManager.getFileDownloadsByObjectIds(
            listOf(objectId ?: ""),
            imContext
        )
        if (fileDownloads.isEmpty()) return
        val businessIds = fileDownloads.map { it.id }
        IMFileDownloadDbManager.updateFileDownloadProgress(
            businessIds,
            progress,
            imContext
        )
        imContext.nc.post(
            IMMessageFileDownloadEvent.create(businessIds)
        )
    }

    override suspend fun updateFileDownloadRetryCount(objectId: String, count: Int) {
        // The DAO takes count before objectId, the reverse of this method's parameter order.
        getIMDataBase(imContext.userDbQueue).fileTransferDao()
            .updateFileDownloadRetryCount(count, objectId)
    }

    override suspend fun syncBucketInfo(bucketId: String?): IMBucketInfoModel? {
        // This and the next two methods delegate to STSLogic.instance1; a null bucket entity from
        // it becomes null here.
        return STSLogic.instance1.syncDownloadBucketInfo(bucketId, imContext)?.toModel()
    }

    override suspend fun syncBucketId(): String {
        return STSLogic.instance1.getBucketId(imContext)
    }

    override suspend fun getRemoteBucketInfo(bucketId: String?): IMBucketInfoModel? {
        return STSLogic.instance1.getRemoteBucketInfo(bucketId, imContext)?.toModel()
    }

    override suspend fun updateFileProgress(list: List<FileTransferResult>) {
        getIMDataBase(imContext.userDbQueue).fileTransferDao().updateProgress(list)
    }

    override suspend fun deleteBusiness(objectIds: List<String>) {
        // Removes only file-download business rows; transfer rows with the same ids are left as
        // they are.
        getIMDataBase(imContext.userDbQueue).fileDownloadDao().deleteByObjectIds(objectIds)
    }

    override suspend fun updateAllDownloadingFileToWait() {
        // Resets every downloading transfer row to the wait state while keeping part of its stored
        // progress, then mirrors the new values into the file-download rows.
        val downloadingFiles = getIMDataBase(imContext.userDbQueue).fileTransferDao().queryDownloadingFiles()
        if (downloadingFiles.isNullOrEmpty()) {
            return
        }
        val fileProgressResult = downloadingFiles.map {
            // IMOssUtils.getProgress splits the stored value into a Triple, and only its second
            // part is kept: if second is 40, the row becomes Wait.value() + 40.
            val progressTriple = IMOssUtils.getProgress(it.progress)
            FileTransferResult().also { result ->
                result.localPath = it.localPath
                result.progress =
                    IMFileTransferStatus.Wait.value() + progressTriple.second
            }
        }
        // Transfer rows are written before the business rows are read, so both tables end up
        // holding the same value.
        getIMDataBase(imContext.userDbQueue).fileTransferDao().updateProgress(fileProgressResult)
        val objectIds = fileProgressResult.map { it.localPath }
        // localPath is the key on both sides: it is passed as the objectIds list and matched
        // against each download row's objectId.
        val resultMap = fileProgressResult.associateBy { it.localPath }
        val localFileDownloads =
            IMFileDownloadDbManager.getFileDownloadsByObjectIds(objectIds, imContext)
                .map {
                    val result = resultMap[it.objectId]
                    IMFileDownloadEntity().also { download ->
                        download.id = it.id
                        download.businessId = it.businessId
                        download.objectId = it.objectId
                        // A download row with no matching result falls back to the plain Wait
                        // value with nothing added.
                        download.progress = result?.progress ?: IMFileTransferStatus.Wait.value()
                    }
                }
        IMFileDownloadDbManager.updateFileDownloadProgress(localFileDownloads, imContext)
    }

    @Throws(IOException::class)
    override suspend fun requestAwsCut(url: String): Response? {
        // The token comes from the net instance for the IM_SERVICE_NAME service; a missing token
        // sends an empty token header rather than failing.
        val imToken = imContext.nf.getOrCreateNetByServiceName(
            "IM_SERVICE_NAME",
            imContext
        ).token ?: ""
        val request = Request.Builder()
            .url(url)
            .header("token", imToken)
            .build()

        // The client is created on first use and kept for all later calls.
        if (okHttpClient == null) {
            initUploadConfig()
        }
        // execute() blocks the current thread and throws IOException on network failure; the
        // caller owns the returned Response and must close it.
        return okHttpClient?.newCall(request)?.execute()
    }
}
