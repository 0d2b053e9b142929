/*
 * Downloads a resized thumbnail image through the AWS transfer manager and serves as one link in a
 * download interceptor chain. intercept parses objectId and claims the job by returning itself
 * only for a non-GIF with a non-empty key and non-zero thumb width and height. Otherwise it defers
 * to chain.proceed(). download parses the id again, fetches credentials, builds the thumb file
 * name and hands off to downloadThumbImage, whose callbacks record the outcome on Dispatchers.IO.
 */
package com.im.common.oss.api.aws

import android.text.TextUtils
import android.util.Log
import com.im.common.oss.FileName
import com.im.common.oss.OSS
import com.im.common.oss.api.AwsFileTransferManager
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
 * 缩略图，图片下载
 */
class ThumbDownloader(objectId: String, bucketId: String, oss: OSS) :
    BaseDownloader(objectId, bucketId, oss), FileDownloadInterceptor {

    private suspend fun downloadThumbImage(
        sts: IMBucketInfoModel,
        width: Int?,
        height: Int?,
        fullName: String,
        key: String,
        quality: Int = 1
    ) {
        // The transfer manager receives ossDir and fullName separately, and each callback below
        // launches a coroutine on scope so database writes run on the IO dispatcher rather than
        // the callback's thread.
        AwsFileTransferManager.INSTANCE.downloadImageThumb(
            ossDir,
            fullName,
            width,
            height,
            quality,
            oss.delegate,
            sts,
            object : FileManagerCallback.FileDownloadCallBack() {

                override fun onSuccess(filePath: String) {
                    // 上报下载事件
                    scope.launch(Dispatchers.IO) {
                        downloadSuccess(fullName)
                    }
                }

                override fun onError() {
                    scope.launch(Dispatchers.IO) {
                        downloadFailed(fullName)
                    }
                }

                override fun onIllegal() {
                    scope.launch(Dispatchers.IO) {
                        downloadIllegal(fullName)
                    }
                }

                override fun onProgress(progress: Int) {
                    scope.launch(Dispatchers.IO) {
                        // Progress is stored per callback under fullName, the built thumb name,
                        // not under the raw objectId.
                        oss.imFileDownloadDbManager.updateDownloadingFile(fullName, progress)
                    }
                }
            })
    }

    override suspend fun download() {
        val imageUrlParse = ImageUrlParse.create(objectId)
        Log.d(
            TAG,
            "download() called with: objectId = $objectId imageUrlParse = $imageUrlParse bucketId = $expectBucketId"
        )
        // An unparsable id or credentials without a bucketId mark the raw objectId as failed and
        // return before any transfer starts.
        if (imageUrlParse == null) {
            oss.imFileDownloadDbManager.updateDownloadFailedFile(objectId)
            return
        }
        val sts = getSts()
        if (sts == null || TextUtils.isEmpty(sts.bucketId)) {
            oss.imFileDownloadDbManager.updateDownloadFailedFile(objectId)
            return
        }
        val thumbWidth = imageUrlParse.thumbWidth
        val thumbHeight = imageUrlParse.thumbHeight

        // The name combines the parsed objectId with the thumb width, height and mQuality, then
        // appends the parsed format, so different sizes or qualities of one image get distinct
        // names.
        val fileName = FileName.createFileName(imageUrlParse.objectId).createThumbFileName(
            thumbWidth,
            thumbHeight,
            mQuality
        ) + imageUrlParse.format
        // 下载 aws 缩略图
        val key = ossDir + fileName
        downloadThumbImage(sts, thumbWidth, thumbHeight, fileName, key, mQuality)
    }

    /**
     * 当不是GIF且解析出了缩略图宽高时，使用缩略图下载器
     * 其他情况，走下一个下载器
     */
    override fun intercept(chain: FileDownloadInterceptor.Chain): Downloader {
        val imageUrlParse = ImageUrlParse.create(objectId)
        val imageUrlParseKey = imageUrlParse?.objectId
        if (imageUrlParseKey.isNullOrEmpty()) {
            return chain.proceed()
        }
        val thumbWidth = imageUrlParse?.thumbWidth
        val thumbHeight = imageUrlParse?.thumbHeight
        // 并且不是GIF类型
        val isGif =
            imageUrlParse?.format?.lowercase(Locale.getDefault())?.removePrefix(".") == "gif"
        // A format of ".GIF" lowercases to ".gif" and loses its dot, giving "gif", so GIFs and
        // images without both thumb dimensions go to the next downloader.
        if (isGif || thumbWidth == null || thumbWidth == 0 || thumbHeight == null || thumbHeight == 0) {
            return chain.proceed()
        }
        // Returning this makes this instance the chosen downloader, so no later interceptor in the
        // chain is consulted.
        return this
    }
}
