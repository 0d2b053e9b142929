/*
 * Moves files between local storage and Amazon S3 buckets through the AWS mobile TransferUtility,
 * as a lazily created singleton implementing FileManagerService. Each call parses the bucket's STS
 * JSON into temporary credentials, builds an AmazonS3Client for the bucket's region and starts one
 * transfer. That transfer's listener turns SDK states and byte counts into FileManagerCallback
 * events. Downloads are written to a temp file with a random suffix beside the target and renamed
 * onto it only when the transfer completes. Thumbnails the bucket lacks are first requested from a
 * crop host through OSSDelegate, and running transfers are kept in two concurrent maps so the
 * cancel methods can stop them by key.
 */
package com.im.common.oss.api

import com.amazonaws.AmazonServiceException
import com.amazonaws.auth.BasicSessionCredentials
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferNetworkLossHandler
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.regions.Region
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.S3ClientOptions
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.im.common.oss.FileName
import com.im.common.oss.bucket.image.parse.ImageUrlParse
import com.im.common.oss.db.OSSDelegate
import com.im.common.oss.db.model.IMBucketInfoModel
import com.im.common.oss.filemanager.FileManagerCallback
import com.im.common.utils.Random
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Response

class AwsFileTransferManager private constructor() : FileManagerService {
    /**
     * Everything downloadByAws needs for one download: objectId is the S3 key to fetch,
     * outTempFile receives the bytes, and callBackFilePath is where the file ends up and the path
     * reported to onSuccess.
     */
    data class AwsDownloadRequest(
        var objectId: String,
        var outTempFile: File,
        var callBackFilePath: String,
        var bucketInfo: IMBucketInfoModel,
        var downloadCallBack: FileManagerCallback.FileDownloadCallBack? = null
    )

    /**
     * Stays null until initUploadConfig is called.
     */
    var okHttpClient: OkHttpClient? = null

    /**
     * Maps an upload key to the transfer id and the TransferUtility that owns it, since
     * TransferUtility.cancel needs both; a second upload under the same key replaces the first
     * entry, after which only the newer transfer can be cancelled here.
     */
    private val awsUploadTransferMap = ConcurrentHashMap<String, Pair<Int, TransferUtility>>()
    /**
     * Same shape for downloads, keyed by the S3 object key being fetched.
     */
    private val awsDownloadTransferMap = ConcurrentHashMap<String, Pair<Int, TransferUtility>>()

    fun initUploadConfig() {
        okHttpClient = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()
    }


    /**
     * Checks connectivity and the bucket model first (onError), then a non-empty path and key
     * (onIllegal); a missing local file is reported as onIllegal only after the client is built.
     * Returns once the transfer is queued, so the result arrives later through uploadCallBack.
     */
    override suspend fun syncUploadFile(
        uploadFilePath: String?,
        fileName: String?,
        model: IMBucketInfoModel?,
        uploadCallBack: FileManagerCallback.FileUploadCallBack?
    ) {
        if (!NetworkUtils.isAvailable() || !NetworkUtils.isConnected()) {
            uploadCallBack?.onError()
            return
        }
        if (model == null) {
            uploadCallBack?.onError()
            return
        }
        if (uploadFilePath.isNullOrEmpty() || fileName.isNullOrEmpty()) {
            uploadCallBack?.onIllegal()
            return
        }
        val file = File(uploadFilePath)
        // model.sts holds the temporary credentials as JSON; fromJson runs outside the try block
        // below, so an exception it throws goes to the caller rather than to uploadCallBack.
        val stsDto = Gson().fromJson(model.sts, StsDto::class.java)
        val s3Client = AmazonS3Client(
            BasicSessionCredentials(
                stsDto.accessKey,
                stsDto.accessSecretKey,
                stsDto.sessionToken
            ), Region.getRegion(model.region)
        )
        // Chunked encoding is turned off so the SDK sends the body as one signed payload.
        s3Client.setS3ClientOptions(
            S3ClientOptions.builder().disableChunkedEncoding().build()
        )
        // Registers the SDK's network-loss handler for the app context before any TransferUtility
        // is built.
        TransferNetworkLossHandler.getInstance(Utils.getApp())
        // Points the client at the regional endpoint, e.g. region us-east-1 gives
        // s3.us-east-1.amazonaws.com/.
        s3Client.setEndpoint("s3." + model.region + ".amazonaws.com/")
        if (!FileUtils.isFileExists(uploadFilePath)) {
            uploadCallBack?.onIllegal()
            return
        }
        val transferUtility =
            TransferUtility.builder().context(Utils.getApp()).s3Client(s3Client)
                .defaultBucket(model.bucketName).build()
        try {
            val networkTransfer =
                transferUtility.upload(model.bucketName, fileName, file)
            // Stored before the listener is attached so cancelUploadAws can find the transfer as
            // soon as upload() returns.
            awsUploadTransferMap[fileName] = Pair(networkTransfer.id,
                transferUtility)
            networkTransfer.setTransferListener(object : TransferListener {
                override fun onStateChanged(i: Int, transferState: TransferState?) {
                    // Paused, canceled or failed is reported as onError. Waiting states are
                    // ignored, as the transfer resumes from them.
                    when (transferState) {
                        TransferState.COMPLETED -> {
                            awsUploadTransferMap.remove(fileName)
                            uploadCallBack?.onSuccess(uploadFilePath)
                        }

                        TransferState.IN_PROGRESS -> {

                        }

                        TransferState.FAILED, TransferState.CANCELED -> {
                            awsUploadTransferMap.remove(fileName)
                            uploadCallBack?.onError()
                        }

                        // Unlike FAILED and CANCELED, PAUSED keeps the map entry, so the paused
                        // transfer can still be cancelled by key.
                        TransferState.PAUSED -> {
                            uploadCallBack?.onError()
                        }

                        else -> {
                        }
                    }
                }

                override fun onProgressChanged(
                    i: Int,
                    bytesCurrent: Long,
                    bytesTotal: Long
                ) {
                    // Percentage from the byte counts, e.g. 512 of 2048 gives 25; values under 1
                    // are dropped and 100 is sent as 99, so only onSuccess marks the end.
                    val progress: Int = (bytesCurrent * 1f / bytesTotal * 100).toInt()
                    if (progress < 1) {
                        return
                    }
                    uploadCallBack?.onProgress(if (progress == 100) 99 else progress)
                }

                // SDK errors go to onError without touching the map entry; entries are removed
                // only on COMPLETED, FAILED or CANCELED.
                override fun onError(i: Int, e: Exception?) {
                    uploadCallBack?.onError()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            uploadCallBack?.onError()
        }
    }


    /**
     * Downloads a resized copy of an image. It fetches the thumbnail key straight from S3 when the
     * bucket already holds it, and otherwise first asks the crop host to produce it.
     */
    override suspend fun downloadImageThumb(
        desFilePath: String,
        fileName: String,
        thumbWidth: Int?,
        thumbHeight: Int?,
        cutType: Int,
        delegate: OSSDelegate,
        model: IMBucketInfoModel?,
        downloadCallBack: FileManagerCallback.FileDownloadCallBack?
    ) {
        if (model == null) {
            downloadCallBack?.onError()
            return
        }
        if (desFilePath.isEmpty() || fileName.isEmpty() || thumbWidth == null || thumbHeight == null) {
            downloadCallBack?.onIllegal()
            return
        }
        // fileName must parse into an object id; a null parse result or an empty id ends the call
        // with onIllegal.
        val parse = ImageUrlParse.create(fileName)
        val objectId = parse?.objectId
        if (objectId.isNullOrEmpty()) {
            downloadCallBack?.onIllegal()
            return
        }

        // Key of the cut image, formed by FileName from the id, width, height and cut type, with
        // the parsed format appended.
        val thumbFileName =
            FileName.createFileName(objectId)
                .createThumbFileName(thumbWidth, thumbHeight, cutType) + parse?.format

        val fName = "$desFilePath$fileName"
        val archiveFileName: String = FileUtils.getFileNameNoExtension(fName)
        // Swaps the base name for the base name plus Random.create(6), keeping directory and
        // extension: with desFilePath /data/img/ and fileName a.jpg, the a at index 10 is
        // replaced, giving /data/img/ then a, the random part and .jpg. The temp file stays in the
        // target directory, which the rename in downloadByAws relies on.
        val archivePath: String = fName.replaceRange(
            fName.lastIndexOf(File.separator) + 1,
            fName.lastIndexOf(File.separator) + 1 + archiveFileName.length,
            archiveFileName + Random.create(6)
        )
        val outTempFile = File(archivePath)

        val request = AwsDownloadRequest(
            thumbFileName, outTempFile, "$desFilePath$fileName", model,
            downloadCallBack
        )
        val bucketName = model.bucketName
        val bucketAndAwsClient = initBucketAndRegion(request)
        val amazonS3 = bucketAndAwsClient
        // An exception from the existence check or from starting the download also sends the call
        // to the crop host.
        try {
            val existsObject = amazonS3.doesObjectExist(bucketName, thumbFileName)
            //切图是否存在OSS
            if (!existsObject) {
                downloadCutImage(
                    model,
                    thumbFileName,
                    delegate,
                    downloadCallBack,
                    bucketAndAwsClient,
                    request
                )
            } else {
                downloadByAws(request, bucketAndAwsClient)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            downloadCutImage(
                model,
                thumbFileName,
                delegate,
                downloadCallBack,
                bucketAndAwsClient,
                request
            )
        }

    }


    /**
     * Fetches fileName itself as the S3 key, with the same temp-file naming and final rename as
     * the thumbnail path, but with no existence check or crop fallback.
     */
    override suspend fun downloadOriginalFile(
        desFilePath: String,
        fileName: String,
        model: IMBucketInfoModel?,
        downloadCallBack: FileManagerCallback.FileDownloadCallBack?
    ) {
        if (model == null) {
            downloadCallBack?.onError()
            return
        }
        if (desFilePath.isEmpty() || fileName.isEmpty()) {
            downloadCallBack?.onIllegal()
            return
        }
        val fName = "$desFilePath$fileName"
        val archiveFileName: String = FileUtils.getFileNameNoExtension(fName)
        val archivePath: String = fName.replaceRange(
            fName.lastIndexOf(File.separator) + 1,
            fName.lastIndexOf(File.separator) + 1 + archiveFileName.length,
            archiveFileName + Random.create(6)
        )
        val outTempFile = File(archivePath)
        val request = AwsDownloadRequest(
            fileName,
            outTempFile, "$desFilePath$fileName", model,
            downloadCallBack
        )
        val bucketAndAwsClient = initBucketAndRegion(request)
        try {
            downloadByAws(request, bucketAndAwsClient)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Asks the crop host to produce the thumbnail, then fetches it from S3. A successful HTTP
     * response starts the download and 422 or 500 is reported as onIllegal. Any other code, a null
     * response or an exception becomes onError.
     */
    private suspend fun downloadCutImage(
        model: IMBucketInfoModel,
        thumbFileName: String,
        delegate: OSSDelegate,
        downloadCallBack: FileManagerCallback.FileDownloadCallBack?,
        bucketAndAwsClient: AmazonS3Client,
        request: AwsDownloadRequest,
    ) {
        try {
            // Builds the crop URL by plain concatenation of cropHost, the thumbnail key, then
            // bucket and ver parameters; nothing is URL-encoded.
            val cropHost = model.cropHost + thumbFileName + "&bucket=" + model.bucketName + "&ver=2"
            //先走切图
            val response = downloadFileWithHttp(cropHost, delegate)
            try {
                when {
                    response?.isSuccessful == true -> {
                        downloadByAws(request, bucketAndAwsClient)
                    }
                    response != null && (response.code == 422 || response.code == 500) -> {
                        downloadCallBack?.onIllegal()
                    }
                    else -> {
                        downloadCallBack?.onError()
                    }
                }
                response?.close()
            } catch (e: Exception) {
                downloadCallBack?.onError()
            }

        } catch (e: Exception) {
            downloadCallBack?.onError()
        }
    }

    /**
     * Routes the HTTP call through OSSDelegate.requestAwsCut; the caller treats a null result as
     * onError.
     */
    @Throws(IOException::class)
    private suspend fun downloadFileWithHttp(url: String, delegate: OSSDelegate): Response? {
        return delegate.requestAwsCut(url)
    }

    /**
     * Starts the S3 download into outTempFile and registers it for cancellation. On COMPLETED the
     * file at callBackFilePath is deleted and the temp file is renamed to that name in the same
     * directory, so the target is replaced only by a finished download. A failed rename deletes
     * the temp file and reports onError.
     */
    private fun downloadByAws(request: AwsDownloadRequest, awsClient: AmazonS3Client) {
        // Creates the temp file and any missing parent directories before TransferUtility writes
        // to it.
        FileUtils.createOrExistsFile(request.outTempFile)
        val awsTransferUtility =
            TransferUtility.builder().context(Utils.getApp()).s3Client(awsClient)
                .defaultBucket(request.bucketInfo.bucketName).build()
        val observer = awsTransferUtility.download(
            request.bucketInfo.bucketName,
            request.objectId,
            request.outTempFile
        )
        awsDownloadTransferMap.put(
            request.objectId,
            Pair(observer.id, awsTransferUtility)
        )
        observer.setTransferListener(object : TransferListener {
            override fun onStateChanged(i: Int, transferState: TransferState?) {
                if (TransferState.COMPLETED == transferState) {
                    //回调成功
                    val callBackFileName = FileUtils.getFileName(request.callBackFilePath)
                    FileUtils.delete(request.callBackFilePath)
                    if (FileUtils.rename(request.outTempFile, callBackFileName)) {
                        request.downloadCallBack?.onSuccess(request.callBackFilePath)
                    } else {
                        FileUtils.delete(request.outTempFile)
                        request.downloadCallBack?.onError()
                    }
                } else if (TransferState.CANCELED == transferState || TransferState.PAUSED == transferState) {
                    //回调失败
                    request.downloadCallBack?.onError()
                }
            }

            override fun onProgressChanged(i: Int, bytesCurrent: Long, bytesTotal: Long) {
                // Same percentage as the upload listener, but values below 1, including 0, are
                // passed on; only 100 is changed, to 99.
                val progress = (bytesCurrent * 1f / bytesTotal * 100).toInt()
                var value = progress
                if (progress >= 1) {
                    if (progress == 100) {
                        value = 99
                    }
                }
                request.downloadCallBack?.onProgress(value)
            }

            override fun onError(i: Int, e: Exception?) {
                // A 404 from S3 means the key is absent, so it is reported as onIllegal rather
                // than onError.
                if (e is AmazonServiceException && e.statusCode == 404) {
                    request.downloadCallBack?.onIllegal()
                } else {
                    request.downloadCallBack?.onError()
                }

            }
        })
    }

    /**
     * Builds an S3 client from the request's STS JSON and region, with chunked encoding off and
     * the network-loss handler registered as on the upload path. Unlike upload, it leaves the
     * SDK's default endpoint for the region.
     */
    private fun initBucketAndRegion(request: AwsDownloadRequest): AmazonS3Client {
        val stsModel = Gson().fromJson(request.bucketInfo.sts, StsDto::class.java)
        val s3Client = AmazonS3Client(
            BasicSessionCredentials(
                stsModel.accessKey,
                stsModel.accessSecretKey,
                stsModel.sessionToken
            ), Region.getRegion(request.bucketInfo.region)
        )
        s3Client.setS3ClientOptions(
            S3ClientOptions.builder().disableChunkedEncoding().build()
        )
        TransferNetworkLossHandler.getInstance(Utils.getApp())
        return s3Client
    }

    /**
     * Looks up the transfer by object key, cancels it through the TransferUtility that started it,
     * then drops the entry; an unknown key does nothing.
     */
    fun cancelDownloadAws(objectId: String) {
        if (awsDownloadTransferMap.isEmpty()) {
            return
        }
        val mapData = awsDownloadTransferMap[objectId] ?: return
        mapData.second.cancel(mapData.first)

        awsDownloadTransferMap.remove(objectId)
    }

    /** Cancels the upload started for this object key, as cancelDownloadAws does a download. */
    fun cancelUploadAws(objectId: String) {
        val mapData = awsUploadTransferMap[objectId] ?: return
        mapData.second.cancel(mapData.first)
        awsUploadTransferMap.remove(objectId)
    }


    /**
     * INSTANCE is created once, on first access, under a lock; the private constructor leaves it
     * as the only way to get an instance.
     */
    companion object {
        private const val TAG = "AwsFileTransferManager"

        val INSTANCE: AwsFileTransferManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            AwsFileTransferManager()
        }
    }
}
