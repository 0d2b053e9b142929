package com.im.common.oss.constant

/**
 * 下载文件状态：
 * 1-成功 4-原图 0-下载中 8-失败 6-等待下载 7-暂停
 *
 */
object OssDownloadStatusConstant {

    // 成功
    const val SUCCESS = 1

    // 原图
    const val ORIGIN = 4

    // 下载中
    const val DOWNLOADING = 0

    // 失败
    const val FAILED = 8

    // 等待下载
    const val WAIT = 6

    // 暂停
    const val PAUSE = 7
}
