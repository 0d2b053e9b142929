/*
 * Moves files between local storage and an object storage bucket described by an
 * IMBucketInfoModel, using a client from ClientFactory. Public entry points check their arguments,
 * then either report the problem through the supplied callback or build an SDK request: a
 * resumable download with checkpoints for original files, a processed thumbnail download, or a
 * multipart upload. The two private download helpers start async tasks and record them in a shared
 * map keyed by object key, so cancelDownloadTask can stop them later. Each completion path removes
 * its own entry from that map.
 */
package com.im.common.oss.filemanager

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult
import com.alibaba.sdk.android.oss.model.GetObjectRequest
import com.alibaba.sdk.android.oss.model.GetObjectResult
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest
import com.alibaba.sdk.android.oss.model.OSSRequest
import com.alibaba.sdk.android.oss.model.OSSResult
import com.alibaba.sdk.android.oss.model.ResumableDownloadRequest
import com.alibaba.sdk.android.oss.model.ResumableDownloadResult
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.im.common.oss.OSS
import com.im.common.oss.api.factory.client.ClientFactory
import com.im.common.oss.bucket.image.parse.ImageUrlParse
import com.im.common.oss.db.model.IMBucketInfoModel
import com.im.common.oss.filemanager.FileManagerCallback.FileDownloadCallBack
import com.im.common.oss.filemanager.FileManagerCallback.FileUploadCallBack
import com.im.common.utils.Random
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * Holds the OSS instance that is handed to ClientFactory on every call, so each transfer gets its
 * client for the given bucket model.
 */
class OssFileTransferManager(val oss: OSS) {

    /**
     * In-flight download tasks keyed by object key. For originals the key is the fileName passed
     * in; for thumbnails it is the parsed objectId plus its format. It is concurrent because SDK
     * callbacks remove entries from other threads while callers add and cancel.
     */
    private val downloadTaskMap = ConcurrentHashMap<String, OSSAsyncTask<out OSSResult>>()

    /**
     * The map lookup must use the same key the download was stored under. A cancelled task's
     * onFailure returns early without touching the map, so the removal here is what clears a
     * cancelled entry.
     */
    suspend fun cancelDownloadTask(objectId: String) {
        if (!downloadTaskMap.containsKey(objectId)) return
        try {
            val task = downloadTaskMap[objectId]
            task?.cancel()
            downloadTaskMap.remove(objectId)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Either model == null or an empty path or name ends the call through a callback before any
     * request is built. fileName serves both as the object key and as the local file name.
     */
    suspend fun downloadOriginalFile(
        breakPointPath: String,
        desFilePath: String,
        fileName: String,
        model: IMBucketInfoModel?,
        downloadCallBack: FileDownloadCallBack?
    ) {
        if (model == null) {
            downloadCallBack?.onError()
            return
        }
        if (desFilePath.isEmpty() || fileName.isEmpty()) {
            downloadCallBack?.onIllegal()
            return
        }

        // The two strings are joined with no separator, so desFilePath must already end with one:
        // "/data/dl/" plus "a.mp4" gives "/data/dl/a.mp4".
        val randomDesFilePath = desFilePath + fileName
        val request = ResumableDownloadRequest(model.bucketName, fileName, randomDesFilePath)
        // Checkpointing lets an interrupted download resume from the parts already stored under
        // breakPointPath.
        request.enableCheckPoint = true
        request.checkPointFilePath = breakPointPath
        // Without a temp file the checkpoint files are stale: clear them and start over
        val tempFilePath = request.tempFilePath
        if (!FileUtils.isFileExists(tempFilePath)) {
            val listFile = FileUtils.listFilesInDir(request.checkPointFilePath)
            if (listFile.isNotEmpty()) {
                FileUtils.deleteFilesInDir(request.checkPointFilePath)
            }
            FileUtils.createOrExistsFile(tempFilePath)
        }
        downloadOriginal(request, randomDesFilePath, model, downloadCallBack)
    }


    /**
     * Width and height are required because they go into the image processing style. A fileName
     * that ImageUrlParse cannot turn into a non-empty objectId is reported as illegal.
     */
    suspend fun downloadImageThumb(
        desFileDir: String,
        fileName: String,
        thumbWidth: Int?,
        thumbHeight: Int?,
        model: IMBucketInfoModel?,
        downloadCallBack: FileDownloadCallBack?
    ) {
        if (model == null) {
            downloadCallBack?.onError()
            return
        }
        if (desFileDir.isEmpty() || fileName.isEmpty() || thumbWidth == null || thumbHeight == null) {
            downloadCallBack?.onIllegal()
            return
        }
        val imgParse = ImageUrlParse.create(fileName)
        val objectId = imgParse?.objectId
        if (imgParse == null || objectId.isNullOrEmpty()) {
            downloadCallBack?.onIllegal()
            return
        }


        /**
         * 下载前准备，返回本地随机地址
         */
        val desFile = desFileDir + fileName
        // The temp file sits in the same folder as the destination. Its name is the base name
        // followed by Random.create(6), with the extension kept: "photo.jpg" becomes "photo" plus
        // that suffix plus ".jpg". Only the first match of the base name is replaced, and case
        // must match.
        val name = FileUtils.getFileNameNoExtension(desFile)
        val random = name + Random.create(6)
        val tempFilePath = File(File(desFile).parentFile, File(desFile).name.replaceFirst(name, random, ignoreCase = false)).path
        val tempFile = File(tempFilePath)
        // This is the same string as desFile. downloadThumb checks it for an existing file and
        // renames the temp file to its name.
        val desFilePath = desFileDir + fileName


        /**
         * oss下载参数配置
         */
        val style = "image/resize,m_fill,w_$thumbWidth,h_$thumbHeight"
        // The remote key is rebuilt from the parsed id and format, not taken from fileName as
        // given.
        val objectKey = objectId + imgParse.format
        val getObjectRequest = GetObjectRequest(model.bucketName, objectKey)
        // The service resizes and crops to fill the exact box before sending. For 200 by 100 the
        // style is "image/resize,m_fill,w_200,h_100".
        getObjectRequest.setxOssProcess(style)
        // Asks the SDK to verify the CRC64 of the received data.
        getObjectRequest.crC64 = OSSRequest.CRC64Config.YES
        downloadThumb(tempFile, getObjectRequest, desFilePath, model, downloadCallBack)

    }


    /**
     * If the object already exists in the bucket, the call reports success with the local path and
     * uploads nothing. Otherwise it starts a multipart upload and blocks the calling thread until
     * that upload finishes.
     */
    suspend fun upload(
        uploadFilePath: String?,
        fileName: String?,
        model: IMBucketInfoModel?,
        uploadCallBack: FileUploadCallBack?
    ) {
        when {
            model == null -> {
                uploadCallBack?.onError()
                return
            }
            uploadFilePath.isNullOrEmpty() || fileName.isNullOrEmpty() -> {
                uploadCallBack?.onIllegal()
                return
            }
        }
        val client = ClientFactory.getInstance().getOssClient(model, oss)
        try {
            // This is a synchronous network call. A ClientException is printed before onError,
            // while a ServiceException goes to onError without printing.
            val doesObjectExist = client.doesObjectExist(model.bucketName, fileName)
            if (doesObjectExist) {
                uploadCallBack?.onSuccess(uploadFilePath)
                return
            }
        } catch (e: ClientException) {
            e.printStackTrace()
            uploadCallBack?.onError()
            return
        } catch (e: ServiceException) {
            uploadCallBack?.onError()
            return
        }

        val request = MultipartUploadRequest<MultipartUploadRequest<*>>(model.bucketName, fileName, uploadFilePath)
        request.progressCallback = OSSProgressCallback<MultipartUploadRequest<*>> { _, currentSize, totalSize ->
            val progress = (currentSize.toFloat() / totalSize * 100).toInt()
            if (progress >= 1) {
                val resultProgress = if (progress == 100) 99 else progress
                uploadCallBack?.onProgress(resultProgress)
            }
        }
        val task = client.asyncMultipartUpload(request, object : OSSCompletedCallback<MultipartUploadRequest<MultipartUploadRequest<*>>, CompleteMultipartUploadResult> {
            override fun onSuccess(
                p0: MultipartUploadRequest<MultipartUploadRequest<*>>?,
                p1: CompleteMultipartUploadResult?
            ) {
                uploadCallBack?.onSuccess(uploadFilePath)
            }

            override fun onFailure(
                p0: MultipartUploadRequest<MultipartUploadRequest<*>>?,
                p1: ClientException?,
                p2: ServiceException?
            ) {
                uploadCallBack?.onError()
            }

        })
        // Waiting here makes upload return only after onSuccess or onFailure has run.
        task?.waitUntilFinished()
    }

    private suspend fun downloadOriginal(
        getObjectRequest: ResumableDownloadRequest,
        desFilePath: String,
        model: IMBucketInfoModel,
        callBack: FileDownloadCallBack?
    ) {
        val client: OSSClient = ClientFactory.getInstance().getOssClient(model, oss)
        val objectKey = getObjectRequest.objectKey
        // Remembers the last percentage reported, so repeated callbacks at the same value are
        // dropped and the UI gets at most one update per point.
        var prevProgress = 0f
        getObjectRequest.progressListener =
            OSSProgressCallback<ResumableDownloadRequest> { p0, currentSize, totalSize ->
                var progress = (currentSize.toFloat() / totalSize * 100).toInt()
                if (progress >= 1) {
                    progress = if (progress == 100) 99 else progress
                    if (progress - prevProgress >= 1) {
                        prevProgress = progress.toFloat()
                        callBack?.onProgress(progress)
                    }
                }
            }

        val downloadTask = client.asyncResumableDownload(getObjectRequest, object : OSSCompletedCallback<ResumableDownloadRequest, ResumableDownloadResult> {
            override fun onSuccess(request: ResumableDownloadRequest?, result: ResumableDownloadResult) {
                callBack?.onSuccess(desFilePath)
                downloadTaskMap.remove(objectKey)
            }

            override fun onFailure(request: ResumableDownloadRequest?, clientException: ClientException?, serviceException: ServiceException?) {
                // A cancellation is silent: no callback fires and the map entry is left for
                // cancelDownloadTask to remove.
                if (clientException?.isCanceledException == true) {
                    return
                }
                // A 404 from the service means the object is missing and is reported as illegal
                // input. Every other failure is a plain error.
                if (serviceException?.statusCode == 404) {
                    callBack?.onIllegal()
                    downloadTaskMap.remove(objectKey)
                } else {
                    callBack?.onError()
                    downloadTaskMap.remove(objectKey)
                }
            }
        })

        // The task is stored after it starts, so a fast completion may already have run its
        // removal before this put. The isCompleted check clears that stale entry. The two-argument
        // remove deletes it only if the key still maps to this same task, so a newer download
        // under the same key stays in the map.
        downloadTaskMap[objectKey] = downloadTask
        if (downloadTask.isCompleted) {
            downloadTaskMap.remove(objectKey, downloadTask)
        }
    }


    private suspend fun downloadThumb(
        tempFile: File,
        getObjectRequest: GetObjectRequest,
        desFilePath: String,
        model: IMBucketInfoModel,
        callBack: FileDownloadCallBack?
    ) {
        val client: OSSClient = ClientFactory.getInstance().getOssClient(model, oss)
        val objectKey = getObjectRequest.objectKey
        // Same one-point throttle as downloadOriginal, here for a single GET of the processed
        // image.
        var prevProgress = 0f
        getObjectRequest.setProgressListener(
            OSSProgressCallback<GetObjectRequest> { p0, currentSize, totalSize ->
                var progress = (currentSize.toFloat() / totalSize * 100).toInt()
                if (progress >= 1) {
                    progress = if (progress == 100) 99 else progress
                    if (progress - prevProgress >= 1) {
                        prevProgress = progress.toFloat()
                        callBack?.onProgress(progress)
                    }
                }
            })
        val downloadTask = client.asyncGetObject(getObjectRequest, object : OSSCompletedCallback<GetObjectRequest, GetObjectResult> {
            override fun onSuccess(request: GetObjectRequest?, result: GetObjectResult) {
                // A result without a stream cannot be written, so it counts as an error.
                if (result.objectContent == null) {
                    callBack?.onError()
                    downloadTaskMap.remove(objectKey)
                    return
                }
                try {
                    val isFileExist = FileUtils.isFileExists(desFilePath)
                    // If the destination is already present, for instance from an earlier
                    // identical request, the stream is closed unread and the existing file is
                    // reported.
                    if (isFileExist) {
                        result.objectContent.close()
                        callBack?.onSuccess(desFilePath)
                        downloadTaskMap.remove(objectKey)
                    } else {
                        // Writing to the temp file first means the destination name only appears
                        // once the full stream has been saved. The rename then gives the temp file
                        // the destination's name inside the same folder.
                        val isSuccess = FileIOUtils.writeFileFromIS(tempFile, result.objectContent)
                        if (isSuccess) {
                            val fileName = FileUtils.getFileName(desFilePath)
                            FileUtils.rename(tempFile, fileName)
                            callBack?.onSuccess(desFilePath)
                            downloadTaskMap.remove(objectKey)
                        } else {
                            callBack?.onError()
                            downloadTaskMap.remove(objectKey)
                        }
                    }
                } catch (e: Exception) {
                    // Any exception from stream or file handling is turned into onError and the
                    // task entry is released.
                    callBack?.onError()
                    downloadTaskMap.remove(objectKey)
                }
            }

            override fun onFailure(request: GetObjectRequest?, clientException: ClientException?, serviceException: ServiceException?) {
                // Handled the same way as in downloadOriginal: cancellation gives no callback, 404
                // is illegal, and anything else is an error.
                if (clientException?.isCanceledException == true) {
                    return
                }
                if (serviceException?.statusCode == 404) {
                    callBack?.onIllegal()
                    downloadTaskMap.remove(objectKey)
                } else {
                    callBack?.onError()
                    downloadTaskMap.remove(objectKey)
                }
            }
        })

        // Register-then-check, for the same reason as in downloadOriginal, so a task that finished
        // before registration does not linger in the map.
        downloadTaskMap[objectKey] = downloadTask
        if (downloadTask.isCompleted) {
            downloadTaskMap.remove(objectKey, downloadTask)
        }
    }
}
