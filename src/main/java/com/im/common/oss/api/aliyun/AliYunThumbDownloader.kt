/*
 * Downloads a resized thumbnail of an image object and records the outcome in the download
 * database. As an interceptor, it claims a request only when the parsed object id gives a non-gif
 * image with non-zero width and height; otherwise it passes the request down the chain. download()
 * parses the id again, fetches bucket info, and builds a local thumbnail file name from size and
 * quality. It then hands the transfer to the file transfer manager, whose callbacks post status
 * updates on IO coroutines in scope.
 */
package com.im.common.oss.api.aliyun

import android.text.TextUtils
import com.im.common.oss.FileName
import com.im.common.oss.OSS
import com.im.common.oss.api.BaseDownloader
import com.im.common.oss.api.Downloader
import com.im.common.oss.api.factory.download.FileDownloadInterceptor
import com.im.common.oss.bucket.image.parse.ImageUrlParse
import com.im.common.oss.db.model.IMBucketInfoModel
import com.im.common.oss.filemanager.FileManagerCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * 阿里云缩略图下载器，支持下载缩略图
 */
class AliYunThumbDownloader(objectId: String, bucketId: String, oss: OSS) :
    BaseDownloader(objectId, bucketId, oss), FileDownloadInterceptor {

    /**
     * The transfer callbacks are plain functions, so each database or status update is launched as
     * a coroutine on the IO dispatcher, keyed by the thumbnail file name.
     */
    private suspend fun downloadThumbImage(
        bucketInfo: IMBucketInfoModel,
        thumbWidth: Int?,
        thumbHeight: Int?,
        fileFullName: String,
        localPath: String,
        cutType: Int = 1
    ) {
        oss.ossFileTransferManager.downloadImageThumb(ossDir,
            fileFullName,
            thumbWidth,
            thumbHeight,
            bucketInfo,
            object : FileManagerCallback.FileDownloadCallBack() {
                override fun onError() {
                    scope.launch(Dispatchers.IO) {
                        downloadFailed(fileFullName)
                    }
                }

                override fun onProgress(progress: Int) {
                    scope.launch(Dispatchers.IO){
                        oss.imFileDownloadDbManager.updateDownloadingFile(fileFullName, progress)
                    }
                }

                override fun onSuccess(filePath: String) {
                    scope.launch(Dispatchers.IO) {
                        downloadSuccess(fileFullName)
                    }
                }

                override fun onIllegal() {
                    scope.launch(Dispatchers.IO) {
                        downloadIllegal(fileFullName)
                    }
                }
            })
    }

    override suspend fun download() {
        val imageModel = ImageUrlParse.create(objectId)
        if (imageModel == null) {
            // A parse failure or missing bucket is recorded against the raw objectId, while later
            // progress and results use the thumbnail file name.
            oss.imFileDownloadDbManager.updateDownloadFailedFile(objectId)
            return
        }
        val bucketInfo = getSts()
        if (bucketInfo == null || TextUtils.isEmpty(bucketInfo.bucketId)) {
            oss.imFileDownloadDbManager.updateDownloadFailedFile(objectId)
            return
        }
        // 获取到下载到的文件宽和高
        val targetWidth = imageModel.thumbWidth
        val targetHeight = imageModel.thumbHeight
        val fileName = FileName.createFileName(imageModel.objectId)
        // Width, height and mQuality are part of the name, so each size and quality maps to its
        // own local file.
        val thumbFileName =
            fileName.createThumbFileName(targetWidth, targetHeight, mQuality) + imageModel.format
        val localPath = ossDir + thumbFileName
        downloadThumbImage(
            bucketInfo, targetWidth, targetHeight, thumbFileName, localPath, mQuality
        )
    }

    override fun intercept(chain: FileDownloadInterceptor.Chain): Downloader {
        val parse = ImageUrlParse.create(objectId)
        val objId = parse?.objectId
        if (objId.isNullOrEmpty()) {
            return chain.proceed()
        }
        val width = parse?.thumbWidth
        val height = parse?.thumbHeight
        // A format of ".GIF" becomes ".gif", then "gif", so gifs always go to the next downloader.
        val isGif = parse?.format?.lowercase(Locale.getDefault())?.removePrefix(".") == "gif"
        // Both dimensions must exist and be non-zero; width 200 with height 0 is not thumbnailed.
        val canThumb = width != null && width != 0 && height != null && height != 0
        if (isGif || !canThumb) {
            return chain.proceed()
        }
        // Returning this makes this instance handle the request.
        return this
    }


}
