package com.im.common.oss.constant

// 文件下载权限类型 0或1
object FileDownloadPermissionType {
    // 默认
    const val DEFAULT = 0

    // 所有用户可以下载
    const val ALL = 1
}
