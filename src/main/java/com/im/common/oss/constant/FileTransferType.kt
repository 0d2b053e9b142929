package com.im.common.oss.constant

/**
 *大文件 2 和 小文件 1
 */
object FileTransferType {
    // 小文件
    const val TINY = 1

    // 大文件
    const val LARGE = 2
}
