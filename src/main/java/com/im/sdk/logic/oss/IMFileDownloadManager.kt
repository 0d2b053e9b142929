/*
 * Runs file downloads by keeping three things in step: the download table read and written through
 * IMFileDownloadDbManager, the OSS object that performs transfers, and the notification center
 * that posts IMMessageFileDownloadEvent. Each call returns early when the context is null and
 * builds its download id from businessId and objectId. It then writes an entity whose progress
 * field carries a status value and posts an event with that id. startDownload and grabDownload
 * first read the stored record and can skip the OSS call for some states, while pauseDownload
 * writes a Pause-based value after pausing.
 */
package com.im.sdk.logic.oss

import com.blankj.utilcode.util.NetworkUtils
import com.im.common.oss.OSS
import com.im.common.oss.constant.IMFileTransferStatus
import com.im.common.utils.IMOssUtils
import com.im.sdk.IMSdk
import com.im.sdk.db.getIMDataBase
import com.im.sdk.db.dao.IMFileDownloadDbManager
import com.im.sdk.db.event.IMMessageFileDownloadEvent
import com.im.sdk.db.model.IMFileDownloadEntity
import com.im.sdk.id.IMFileDownloadId

object IMFileDownloadManager {

    // 抢下载：非wifi时给文件打标记
    suspend fun grabDownload(
        businessId: String,
        objectId: String,
        bucketId: String,
        type: Int = 1,
        oss: OSS?,
        imContext: IMSdk.IMSDKContext?
    ) {
        if (imContext == null) return

        // 获取数据库数据
        val downloadList = IMFileDownloadDbManager.getFileDownloads(
            listOf(IMFileDownloadId.create(businessId, objectId)),
            imContext
        )
        // getOrNull(0) treats an empty result as no record, and only the first entry is used.
        val download = downloadList.getOrNull(0)
        // With no stored record, a Wait row is written first and the flow continues, so a second
        // entity with the same id is written below with the state OSS returns.
        if (download == null) {
            // 构造数据开始下载
            val newDownload = IMFileDownloadEntity()
            newDownload.id = IMFileDownloadId.create(businessId, objectId)
            newDownload.businessId = businessId
            newDownload.objectId = objectId
            newDownload.progress = IMFileTransferStatus.Wait.value()
            IMFileDownloadDbManager.insert(listOf(newDownload), imContext)
        } else {
            // 数据库progress文件进度
            val bProgressPair = IMOssUtils.getProgress(download.progress)
            // 查询oss模块返回的进度
            val ossProgress = oss?.delegate?.queryFile(download.objectId)
            val aProgressPair = IMOssUtils.getProgress(ossProgress?.progress)
            // The OSS call is skipped only when the stored status is 6 or 0 and OSS also reports
            // status 0. When oss is null, the OSS pair comes from a null progress, so this check
            // depends on how getProgress handles null.
            if ((bProgressPair.first == 6 || bProgressPair.first == 0) && aProgressPair.first == 0
            ) {
                // 如果数据库的进度状态为6或0 & oss的进度状态为0，只刷新时间后直接return
                oss?.delegate?.updateFileTimeByPath(objectId, System.currentTimeMillis())
                return
            }
        }

        // 从oss模块获取下载状态
        val state =
            oss?.grabDownload(objectId, bucketId, type) ?: IMFileTransferStatus.Default.value()
        val isWFIConnected = NetworkUtils.isWifiConnected()
        // Off Wi-Fi, the transfer row keyed by objectId gets tag 1. This happens after OSS
        // grabDownload has been called.
        if (!isWFIConnected) {
            val userSDKContext = imContext
            getIMDataBase(userSDKContext.userDbQueue).fileTransferDao().updateFileTagByPath(objectId, 1)
        }
        val newDownload = IMFileDownloadEntity()
        newDownload.id = IMFileDownloadId.create(businessId, objectId)
        newDownload.businessId = businessId
        newDownload.objectId = objectId
        newDownload.progress = state
        IMFileDownloadDbManager.insert(listOf(newDownload), imContext)

        // The event is posted only after the row is written, so listeners reading the table see
        // the new progress.
        imContext.nc.post(
            IMMessageFileDownloadEvent.create(listOf(newDownload.id))
        )
    }

    suspend fun pauseDownload(
        businessId: String,
        objectId: String,
        oss: OSS?,
        imContext: IMSdk.IMSDKContext?
    ) {
        if (imContext == null) return
        oss?.pauseDownload(objectId)

        // The query runs after the pause request, so the progress read is taken once pauseDownload
        // has been issued.
        val ossProgress = oss?.delegate?.queryFile(objectId)
        val progressPair = IMOssUtils.getProgress(ossProgress?.progress)
        val newDownload = IMFileDownloadEntity()
        newDownload.id = IMFileDownloadId.create(businessId, objectId)
        newDownload.businessId = businessId
        newDownload.objectId = objectId
        // The stored number is Pause's value plus the second element of the OSS progress pair.
        val progressNumber = IMFileTransferStatus.Pause.run { this.value() + progressPair.second }
        newDownload.progress = progressNumber
        IMFileDownloadDbManager.insert(listOf(newDownload), imContext)

        imContext.nc.post(
            IMMessageFileDownloadEvent.create(listOf(newDownload.id))
        )
    }

    suspend fun startDownload(
        businessId: String,
        objectId: String,
        bucketId: String,
        type: Int = 1,
        oss: OSS?,
        imContext: IMSdk.IMSDKContext?
    ) {
        if (imContext == null) return

        val downloadList = IMFileDownloadDbManager.getFileDownloads(
            listOf(IMFileDownloadId.create(businessId, objectId)),
            imContext
        )
        val download = downloadList.getOrNull(0)
        if (download == null) {
            val newDownload = IMFileDownloadEntity()
            newDownload.id = IMFileDownloadId.create(businessId, objectId)
            newDownload.businessId = businessId
            newDownload.objectId = objectId
            newDownload.progress = IMFileTransferStatus.Wait.value()
            IMFileDownloadDbManager.insert(listOf(newDownload), imContext)
        } else {
            val progressPair = IMOssUtils.getProgress(download.progress)
            // Unlike grabDownload, only the stored status is checked here. OSS progress is not
            // consulted, and checkTask runs instead of a new download.
            if (progressPair.first == 6 || progressPair.first == 0) {
                // 进度状态为6或0时只刷新时间并检查任务
                oss?.delegate?.updateFileTimeByPath(objectId, System.currentTimeMillis())
                oss?.checkTask()
                return
            }
        }
        val state =
            oss?.download(objectId, bucketId, type) ?: IMFileTransferStatus.Default.value()
        val newDownload = IMFileDownloadEntity()
        newDownload.id = IMFileDownloadId.create(businessId, objectId)
        newDownload.businessId = businessId
        newDownload.objectId = objectId
        newDownload.progress = state
        IMFileDownloadDbManager.insert(listOf(newDownload), imContext)

        imContext.nc.post(
            IMMessageFileDownloadEvent.create(listOf(newDownload.id))
        )
    }
}
