/*
 * Resolves a single cache directory in the app's internal storage and answers lookups, existence
 * checks and byte saves by appending a file name to it. Each of these goes through
 * getFileCacheDirectory, which builds the path once and keeps it in mOssPath until setOssPath
 * replaces it. The lazily created INSTANCE holds that state, while getFileCacheDirectoryOld still
 * resolves the earlier layout.
 */
package com.im.common.oss.filemanager

import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.PathUtils
import com.im.common.oss.FileName
import java.io.File

class FileCacheServerImpl private constructor() : FileCacheService {

    private var mOssPath: String = ""
    private var rootPathOld = ""

    override fun getFileByName(fileName: String): File? {
        // Names are concatenated without a separator, relying on the directory ending with one.
        File("${getFileCacheDirectory()}$fileName").takeIf { file -> file.exists() }?.let { file ->
            return file
        } ?: run {
            return null
        }

    }

    val fileCacheDirectory: String
        @JvmName("fileCacheDirectory") get() = getFileCacheDirectory()

    override fun getFileCacheDirectory(): String {
        if (mOssPath.isNotEmpty()) {
            return mOssPath
        }
        // Removing the cache segment puts the directory beside cache, so /data/data/app/cache
        // becomes /data/data/app/media/oss/.
        mOssPath = PathUtils.getInternalAppCachePath().replace("${File.separator}cache", "")
            .let {
                StringBuffer(it).append(File.separator)
                    .append("media").append(File.separator)
                    .append("oss").append(File.separator)
                    .toString()
            }
        return mOssPath
    }

    fun getFileCacheDirectoryOld(): String {
        if (rootPathOld.isNotEmpty()) {
            return rootPathOld
        }

        // Keeps the cache segment, so /data/data/app/cache yields /data/data/app/cache/media/oss/.
        rootPathOld = PathUtils.getInternalAppCachePath().let {
            StringBuffer(it).append(File.separator)
                .append("media").append(File.separator)
                .append("oss").append(File.separator)
                .toString()
        }
        return rootPathOld
    }

    /**
     *  是否缓存过通过 fileName 获取 匹配ture false
     */
    override fun isFileExist(fileName: FileName): Boolean {
        val result2 = "${getFileCacheDirectory()}${fileName.getImFileName()}"
        val file2 = File(result2).takeIf { file ->
            file.exists()
        }
        return file2 != null
    }

    /**
     * 保存文件到本地缓存
     */
    override fun saveFile(byteArray: ByteArray, fileName: String) {
        FileIOUtils.writeFileFromBytesByStream(
            "${getFileCacheDirectory()}$fileName",
            byteArray
        )
    }


    override fun isFileExist(fileName: String): Boolean {
        return File("${getFileCacheDirectory()}$fileName").let { file ->
            file.exists()
        }
    }

    override fun saveFile(filePath: String, fileName: String) {
    }


    /**
     * Later directory calls return this value verbatim, so it needs a trailing separator for names
     * to join.
     */
    fun setOssPath(ossPath: String) {
        mOssPath = ossPath
    }

    companion object {
        /**
         * 单例模式
         */
        @JvmStatic
        val INSTANCE: FileCacheServerImpl by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { FileCacheServerImpl() }

        /**
         * Points into the external app cache, apart from the internal OSS directory.
         */
        val LOG_DIR =
            File("${PathUtils.getExternalAppCachePath()}/IMSDK_Log/log").absoluteFile
    }
}
