/*
 * Compresses images into thumbnails through a singleton whose Mutex makes calls run one at a time.
 * With a non-empty objectId the result is cached in the file cache directory under that id. An
 * existing cached file is reused and announced with IMFileDownloadEvent.
 */
package com.im.common.oss.filemanager.compress

import com.blankj.utilcode.util.FileUtils
import com.im.common.oss.db.event.IMFileDownloadEvent
import com.im.common.oss.filemanager.FileCacheServerImpl
import com.im.common.utils.IMUtils
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.resolution
import id.zelory.compressor.constraint.size
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.io.File

class IMCompressThumbImage private constructor() : Compress {
    companion object {
        @JvmStatic
        val INSTANCE: IMCompressThumbImage by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { IMCompressThumbImage() }
    }

    private val mutex: Mutex = Mutex()

    override suspend fun compress(filePath: String, width: Int, height: Int, objectId: String): String {
        // withLock is inline, so each return below leaves compress directly, and the lock is still
        // released.
        mutex.withLock(null) {
            val sourceFile = File(filePath)
            //如果源文件不存在直接返回
            if (!sourceFile.exists()) {
                return ""
            }
            // An empty objectId would leave the directory itself, so the reuse check also needs a
            // non-empty id.
            val outputPath = FileCacheServerImpl.INSTANCE.getFileCacheDirectory() + objectId
            // 如果输出文件已存在，直接返回文件路径
            if (objectId.isNotEmpty() && FileUtils.isFileExists(outputPath)) {
                (IMFileDownloadEvent.Companion).send(objectId)
                return outputPath
            }
            var compressFile: File? = null
            var result = ""
            try {
                compressFile = Compressor.compress(IMUtils.sApp, sourceFile) {
                    resolution(width, height)
                    size(90971L)
                }
                // Without an id, Compressor's own output file is returned as is.
                if (objectId.isEmpty()) {
                    return compressFile.absolutePath
                }
                result = compressFile.copyTo(File(outputPath), true).absolutePath
            } catch (_: Exception) {
                // result stays "" on failure.
                if (compressFile != null && compressFile.exists()) {
                    FileUtils.delete(compressFile)
                }
            }
            return result
        }
    }
}
