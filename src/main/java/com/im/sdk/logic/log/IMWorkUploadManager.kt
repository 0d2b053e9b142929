/*
 * Copies each file in the log directory into the file cache under a per-user object path, then
 * asks the given OSS client to upload it by that path. Each object id has the form
 * Android/IMSDK/date/userDir/name_sha.txt. The date and name come from the log file's own name.
 * The user directory is the MD5 of Uid.create(auid, ak). One shared instance is created lazily,
 * and any exception stops the remaining files and is only printed.
 */
package com.im.sdk.logic.log

import android.util.Log
import com.blankj.utilcode.util.FileUtils
import com.im.common.oss.OSS
import com.im.common.oss.base.CompletedCallBack
import com.im.common.oss.filemanager.FileCacheServerImpl
import com.im.common.utils.hash.MD5
import com.im.common.utils.hash.SHA1
import com.im.sdk.id.Uid
import java.io.File

class IMWorkUploadManager private constructor() {

    private val LOG_BUCKET_ID = "YOUR_LOG_BUCKET_ID"

    private val DIR_SYSTEM_TYPE = "Android"
    private val DIR_USER_PREFIX = "IMSDK"

    private val FILE_SUFFIX = ".txt"
    private val FILE_SEPARATOR = "_"

    private val TAG = "IMLogWorker"


    companion object {

        /**
         * Synchronized lazy init creates a single instance even when first accessed from several
         * threads.
         */
        @JvmStatic
        val INSTANCE: IMWorkUploadManager by lazy(
                mode = LazyThreadSafetyMode.SYNCHRONIZED,
                initializer = { IMWorkUploadManager() }
        )
    }
    val showUploadLogsUids = listOf("2r5kp418z19f", "3a52lo519v6r", "14909c446931")

    internal suspend fun uploadLogs(auid : String,ak : String,oss : OSS?) {
        val logFileList = FileUtils.listFilesInDir(FileCacheServerImpl.LOG_DIR)
        try {
            Log.d(
                TAG,
                "doWork() called with: logFileList size = ${logFileList.size}"
            )
            logFileList.forEach { item ->
                val fileNameNoSuffix = FileUtils.getFileNameNoExtension(item)
                // A name "x.y" gives date "x" and fileAuid "y", so fileName is "x_y"; with no dot,
                // the whole name is the date and also the fileName.
                val nameSplits = fileNameNoSuffix.split(".")
                val date = nameSplits.getOrNull(0) ?: return@forEach
                val fileAuid = nameSplits.getOrNull(1) ?: ""
                val fileName = if (fileAuid.isBlank()) {
                    date
                } else {
                    date + FILE_SEPARATOR + fileAuid
                }

                // Depends only on auid and ak, so every file in one call lands in the same user
                // directory.
                val uDir = MD5.create(Uid.create(auid, ak))
                // A null or blank hash leaves sha empty, so name "x_y" ends up as "x_y_.txt".
                val sha =
                        (SHA1.get(item.absolutePath)?.second?.takeIf { !it.isBlank() } ?: "")
                val fileNameEnd = fileName + FILE_SEPARATOR + sha + FILE_SUFFIX

                val objectId = DIR_SYSTEM_TYPE + File.separator +
                        DIR_USER_PREFIX + File.separator +
                        date + File.separator +
                        uDir + File.separator +
                        fileNameEnd
                // The destination is the cache directory string joined directly to objectId with
                // no separator added, and the upload below names the file only by objectId.
                FileUtils.copy(
                        item.absolutePath,
                        FileCacheServerImpl.INSTANCE.fileCacheDirectory + objectId
                )

                Log.d(
                    TAG,
                    "doWork() called with: date = $date objectId = $objectId"
                )
                // With a null oss the file is still copied into the cache, but no upload is
                // started.
                oss?.apply {
                    val bucketId = this.getBucketId()
                    startUpload(objectId, bucketId, object : CompletedCallBack<String> {
                        override fun onFailed(e: Error) {
                            //上传失败
                        }

                        override fun onSuccess(etag: String?) {
                            //上传成功
                        }
                    })
                }
            }
        }catch (e : Exception){
            e.printStackTrace()
        }
    }


}
