/*
 * Holds an optional suspending task to run on a download channel.
 */
package com.im.common.oss.logic

/**
 * 下载通道任务
 */
class DownChannelTask {

    // 任务对象
    var task: Runnable? = null

    /**
     * 下载通道执行器
     */
    interface Runnable {
        suspend fun run()
    }
}
