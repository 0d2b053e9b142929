package com.im.common.oss.logic

/**
 * 下载通道策略
 */
interface IDownloadStrategy {

    /**
     * 等待
     */
    suspend fun wait(objectIds: List<String>)

    /**
     * 取消任务
     */
    suspend fun cancel(objectIds: List<String>)

    /**
     * 下载成功接口
     */
    suspend fun success(objectIds: List<String>)

    /**
     * 下载失败接口
     */
    suspend fun failed(objectIds: List<String>)

    /**
     * 暂停任务
     */
    suspend fun pause(objectId: String)

    /**
     * 开启下一组任务
     */
    suspend fun next()

    /**
     * 释放资源
     */
    suspend fun release()

    /**
     * 抢占任务
     */
    suspend fun grab(
        objectId: String,
        grabbedObjectId: String,
        bucketId: String
    )
}
