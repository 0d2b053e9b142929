package com.im.common.oss.filemanager

/**
 * 文件处理回调属性
 */
data class FileResult(var id: String)
