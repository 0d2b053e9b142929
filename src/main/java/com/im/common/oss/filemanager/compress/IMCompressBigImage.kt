/*
 * Compresses an image file with the Compressor library to the given resolution at quality 80, and,
 * when an objectId is given, keeps the result in the file cache directory so later calls return
 * that copy directly. Calls on the single instance pass through one mutex, so only one compression
 * runs at a time. Any failure returns an empty string instead of throwing.
 */
package com.im.common.oss.filemanager.compress

import com.blankj.utilcode.util.FileUtils
import com.im.common.oss.filemanager.FileCacheServerImpl
import com.im.common.utils.IMUtils
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.quality
import id.zelory.compressor.constraint.resolution
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.io.File

class IMCompressBigImage private constructor() : Compress {
    companion object {
        @JvmStatic
        val INSTANCE: IMCompressBigImage by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { IMCompressBigImage() }
    }

    private val mutex = Mutex()
    override suspend fun compress(
            filePath: String,
            width: Int,
            height: Int,
            objectId: String
    ): String {
        mutex.withLock {
            val file = File(filePath)

            // 判断原图文件是否存在
            if (!file.exists()) {
                return ""
            }

            // 初始化输出路径
            val outPath =
                FileCacheServerImpl.INSTANCE.fileCacheDirectory + objectId

            // With an empty objectId, outPath is the bare cache directory, so the cache lookup is
            // skipped.
            if (objectId.isNotEmpty() && FileUtils.isFileExists(outPath)) {
                return outPath
            }

            val tmpFile = try {
                Compressor.compress(IMUtils.sApp, file) {
                    resolution(width, height)
                    quality(80)
                }
            } catch (e: Exception) {
                return ""
            }

            // Without an objectId, the Compressor output is returned in place, uncopied.
            if (objectId.isEmpty()) {
                return tmpFile.absolutePath
            }

            return try {

                // Overwrite is true, so an existing file at outPath is replaced.
                tmpFile.copyTo(File(outPath), true).absolutePath
            } catch (e: Exception) {
                if (tmpFile.exists()) FileUtils.delete(tmpFile)
                ""
            }
        }
    }
}
