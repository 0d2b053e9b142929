package com.im.common.oss.filemanager

import com.im.common.oss.FileName
import java.io.File

/**
 * Every fileName here is relative to getFileCacheDirectory().
 */
interface FileCacheService {

    /**
     *  根据文件名获取对应的文件信息
     * ps:  因为文件名在 缓存路径下所以根据文件名 。获取到就返回 文件 没有返回null
     * @param fileName String
     * @return File?
     */
    fun getFileByName(fileName: String): File?

    /**
     * 获取到文件夹的路径
     *
     * @return String
     */
    fun getFileCacheDirectory(): String

    /**
     *  判断 本地 缓存中是否包含这个文件
     * @param fileName FileName
     * @return Boolean
     */
    fun isFileExist(fileName: FileName): Boolean

    /**
     * Same check as the FileName overload, but with a raw name.
     */
    fun isFileExist(fileName: String): Boolean
    /**
     * 保存文件到本地缓存
     */
    fun saveFile(byteArray: ByteArray, fileName: String)

    fun saveFile(filePath: String, fileName: String)
}
