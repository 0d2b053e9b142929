/*
 * Declares the event set of a download state machine. Every event takes the file's objectId and
 * returns the state to use next.
 */
package com.im.common.oss.status

/**
 * The return types are nullable, though the success implementation never returns null.
 */
interface OssDownloadStatus {
    // 开始下载
    suspend fun startDownload(objectId: String?): OssDownloadStatus?
    // 暂停下载
    suspend fun pause(objectId: String?): OssDownloadStatus?
    // 抢任务
    suspend fun grabDownload(objectId: String?): OssDownloadStatus?
    // 抢任务
    suspend fun channelGrabbed(objectId: String?): OssDownloadStatus?
    // 下载中
    suspend fun getDownloadProgress(): Int?
    // 下载失败
    suspend fun failed( objectId: String?): OssDownloadStatus?
    // 下载成功
    suspend fun success( objectId: String?): OssDownloadStatus?
    // 删除文件
    suspend fun delete(objectId: String?): OssDownloadStatus?
    // 下载文件超时
    suspend fun overTime(objectId: String?): OssDownloadStatus?
    // 释放 channel id
    suspend fun releaseChannel(objectId: String?, timeStamp:Long): OssDownloadStatus?
    // 文件非法
    suspend fun illegal(objectId: String?): OssDownloadStatus?

}
