/*
 * Holds the raw status code, unlike IMFileTransferStatus, which scales it by 100.
 */
package com.im.common.oss.constant

/**
 * 文件传输状态码，与 IMOssUtils.getProgress 返回的状态部分比较
 */
enum class FileTransferStatus(private val status: Int) {
    Success(OssDownloadStatusConstant.SUCCESS);

    fun value(): Int = status
}
