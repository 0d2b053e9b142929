/*
 * Declares storage operations for IMFileTransferEntity rows, each reached either by a list of
 * object IDs or by a single localPath. Progress and status writers come in both keyed forms.
 * Queries return whole entities, plain ID strings, or single nullable Int and Long values. Several
 * queries take an Int count, and batch progress writes use FileTransferResult instead of the
 * entity type.
 */
package com.im.sdk.db.dao

import com.im.common.oss.db.model.result.FileTransferResult
import com.im.sdk.db.model.IMFileTransferEntity

/**
 * File transfer rows. Status changes are keyed either by a list
 * of object IDs or by a single localPath, and many of these methods accept null for either.
 */
interface InnerIMFileTransferDao {


    /**
     * 单条插入
     */
    fun insertFileProgress(entity: IMFileTransferEntity?): Long


    /**
     * 删除大文件
     */
    fun delete(list: List<String?>?)


    /**
     * 查询大文件
     */
    fun queryFiles(objectIds: List<String?>?): List<IMFileTransferEntity>


    /**
     * 查询大文件
     */
    fun queryFiles(type: Int, objectIds: List<String?>?): List<IMFileTransferEntity>


    /**
     * 更新为等待下载
     */
    fun updateFileProgressWaitDownload(list: List<String?>?)


    /**
     * 删除大文件
     */
    fun deleteWaitAndDownloading()


    /**
     * 更新为下载中
     */
    fun updateFileProgressDownloading(list: List<String?>?, progress: Int)


    /**
     * 更新文件的进度和状态
     */
    fun updateFileProgressByPath(localPath: String?, progress: Int)


    /**
     * 更新文件的进度和时间
     */
    fun updateFileProgressAndTime(localPath: String?, progress: Int, time: Long)


    /**
     * 查询失败的文件
     */
    fun queryFilesByFailed(objectIds: List<String?>?): List<String>


    /**
     * 查询成功的文件
     */
    fun queryFilesBySuccess(objectIds: List<String?>?): List<String>


    /**
     * 查询等待中的文件
     */
    fun queryFilesByWait(objectIds: List<String?>?): List<String>

    /**
     * 查询文件进度
     */
    fun queryProgressByPath(localPath: String?): Int?

    /**
     * 根据路径查询文件
     */
    fun queryFile(localPath: String?): IMFileTransferEntity?

    /**
     * 更新下载重试次数
     */
    fun updateFileDownloadRetryCount(retryCount: Int, md5: String)

    /**
     * 查询下载中的文件
     */
    fun queryDownloadingFiles(): List<IMFileTransferEntity>

    /**
     * 更新等待下载的进度
     */
    fun updateFileProgressWaitDownload()

    /**
     * 更新失败的
     */
    fun updateFileProgressDownloadFailed(localPath: String?, progress: Int)

    /**
     * 更新文件时间
     */
    fun updateFileTimeByPath(localPath: String?, retryTime: Long)

    /**
     * 更新文件标记
     */
    fun updateFileTagByPath(localPath: String?, tag: Int)

    /**
     * Takes no argument and returns Long?, as queryBottomFileTime does, so callers of either must
     * handle null.
     */
    fun queryTopFileTime(): Long?

    fun queryBottomFileTime(): Long?


    fun updateFileProgressDownloadIllegal(localPath: String?)

    /**
     * 更新为下载中
     */
    fun updateFileProgressDownloading(localPath: String?, progress: Int)

    /**
     * 根据状态查询文件
     */

    fun queryFilesByStatus(statusList: List<Int?>): List<IMFileTransferEntity>

    /**
     * Uses FileTransferResult from the common OSS package rather than IMFileTransferEntity; the
     * list is non-null but its elements may be null.
     */
    fun updateProgress(data: List<FileTransferResult?>)

    /**
     * Requires a non-null object ID list, unlike queryFiles, whose list may be null.
     */
    fun queryDownloadingLargeFiles(objectIds: List<String?>): List<IMFileTransferEntity>

    /**
     * Returns ID strings with no argument, whereas queryFilesByFailed and its siblings filter a
     * given object ID list.
     */
    fun queryFilesByIllegal(): List<String>

    /**
     * Its only argument is an Int count, the same shape as queryMinTimeDownload and
     * queryMaxTimeDownload.
     */
    fun queryWaitDownload(count: Int): List<IMFileTransferEntity>

    /**
     * Places the type Int before the count, matching the argument order of queryFiles(type,
     * objectIds).
     */
    fun queryWaitFiles(type: Int, count: Int): List<IMFileTransferEntity>

    /**
     * Reads a single Int? per localPath, the same way queryProgressByPath reads progress.
     */
    fun queryFileStatus(localPath: String?): Int?

    fun updateFileProgressWaitDownloadByInit()

    /**
     * Paired with queryMaxTimeDownload. Both take a count.
     */
    fun queryMinTimeDownload(count: Int): List<IMFileTransferEntity>

    fun queryMaxTimeDownload(count: Int): List<IMFileTransferEntity>

    /**
     * Same signature shape as queryFilesByStatus, a non-null list of nullable Int values, with
     * only the parameter name differing.
     */
    fun queryFilesByFileStatus(fileStatusList: List<Int?>): List<IMFileTransferEntity>


}
