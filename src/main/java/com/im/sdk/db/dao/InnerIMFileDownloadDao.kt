package com.im.sdk.db.dao

import com.im.sdk.db.model.IMFileDownloadEntity

/**
 * Download records. Records are addressed by IDs, object IDs or
 * business IDs.
 */
interface InnerIMFileDownloadDao {

    /**
     * 查询大文件
     */
    fun query(ids: List<String?>): List<IMFileDownloadEntity>

    /**
     * 更新文件下载进度
     */
    fun updateFileDownloadProgress(value: List<String?>?, progress: Int)

    /**
     * 插入或更新下载记录
     */
    fun upsert(list: List<IMFileDownloadEntity?>?)

    /**
     * 删除等待中和下载中的记录
     */
    fun deleteWaitAndDownloading()

    /**
     * 查询大文件
     */
    fun queryByObjectIds(objectIds: List<String?>): List<IMFileDownloadEntity>

    /**
     * 删除大文件
     */
    fun deleteByObjectIds(objectIds: List<String?>)

    /**
     * deleteByBusinessIds takes the same kind of IDs, even though its parameter is named msgIds.
     */
    fun queryByBusinessIds(businessIds: List<String?>): List<IMFileDownloadEntity>

    fun deleteByBusinessIds(msgIds: List<String?>)

    /**
     * Takes whole entities, so each record can carry its own progress. updateFileDownloadProgress
     * instead applies one progress value to every ID it is given.
     */
    fun updateProgress(messageList: List<IMFileDownloadEntity?>)

}
