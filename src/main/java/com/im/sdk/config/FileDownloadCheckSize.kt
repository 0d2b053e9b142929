/*
 * Builder-style holder for the largest accepted download size, stored in kilobytes and returned
 * either raw or as bytes.
 */
package com.im.sdk.config

class FileDownloadCheckSize {

    /**
     * 文件消息的最大接受大小（单位：k）
     */
    private var fileSize: Long = 100L

    /**
     * 设置文件消息的最大尺寸（接收下载）
     */
    fun setFileSize(fileSize: Long): FileDownloadCheckSize {
        this.fileSize = fileSize
        return this
    }

    internal fun getFileSizeValue(): Long {
        return fileSize
    }

    internal fun getFileSize(): Long {
        // Converts kilobytes to bytes, so the default of 100 gives 102400.
        return fileSize * 1024
    }

}
