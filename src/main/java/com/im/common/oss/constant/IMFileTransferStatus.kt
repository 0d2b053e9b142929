/*
 * Scaling by 100 leaves room for a percentage. For example, a status code of 3 gives 300, and 45
 * percent within that status is stored as 345.
 */
package com.im.common.oss.constant

/**
 * 文件传输状态：value() 为状态码 × 100，存储的进度为 value() + 百分比
 */
enum class IMFileTransferStatus(private val status: Int) {
    Default(OssDownloadStatusConstant.ORIGIN),
    Wait(OssDownloadStatusConstant.WAIT),
    Pause(OssDownloadStatusConstant.PAUSE),
    Failed(OssDownloadStatusConstant.FAILED),
    Success(OssDownloadStatusConstant.SUCCESS);

    fun value(): Int = status * 100
}
