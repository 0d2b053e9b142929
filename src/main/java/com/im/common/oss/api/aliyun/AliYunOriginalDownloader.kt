/*
 * Picks and runs the download of an original, unscaled image from an Aliyun-backed store. As an
 * interceptor, it claims an object id that parses to a GIF or has no usable thumbnail size, and
 * passes every other id along the chain. Once claimed, download() parses the id, fetches bucket
 * credentials, and hands the transfer to the OSS file transfer manager. Transfer callbacks record
 * progress and the outcome in the download database.
 */
package com.im.common.oss.api.aliyun

import android.text.TextUtils
import com.im.common.oss.OSS
import com.im.common.oss.api.BaseDownloader
import com.im.common.oss.api.Downloader
import com.im.common.oss.api.factory.download.FileDownloadInterceptor
import com.im.common.oss.bucket.image.parse.ImageUrlParse
import com.im.common.oss.db.model.IMBucketInfoModel
import com.im.common.oss.filemanager.FileManagerCallback
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AliYunOriginalDownloader(
    objectId: String,
    bucketId: String,
    oss: OSS
) : BaseDownloader(objectId, bucketId, oss), FileDownloadInterceptor {

    /**
     * 下载原图
     */
    private suspend fun downloadOriginal(
        bucketInfo: IMBucketInfoModel,
        fileFullName: String,
        localPath: String
    ) {
        // The callbacks are not suspend functions, so each one launches an IO coroutine on scope.
        // Every record is keyed by fileFullName, not by the raw objectId.
        oss.ossFileTransferManager.downloadOriginalFile(
            breakpointPath, ossDir, fileFullName, bucketInfo,
            object : FileManagerCallback.FileDownloadCallBack() {
                override fun onProgress(progress: Int) {
                    scope.launch(Dispatchers.IO) {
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

                override fun onError() {
                    scope.launch (Dispatchers.IO) {
                        downloadFailed(fileFullName)
                    }
                }
            }
        )
    }

    override suspend fun download() {
        // If the id cannot be parsed, the failure is recorded against the raw objectId and no
        // credentials are requested.
        val urlParse = ImageUrlParse.create(objectId)
            ?: return oss.imFileDownloadDbManager.updateDownloadFailedFile(objectId)

        // The bucket id parsed from the id is overwritten with expectBucketId.
        urlParse.bucketId = expectBucketId

        val bucketModel = getSts()

        val fileFullName = "${urlParse.objectId}${urlParse.format}"

        // A null credential result, or one with an empty bucketId, ends the download as failed.
        if (bucketModel == null || TextUtils.isEmpty(bucketModel.bucketId)) {
            return oss.imFileDownloadDbManager.updateDownloadFailedFile(objectId)
        }

        val realLocalPath = ossDir + fileFullName

        downloadOriginal(bucketModel, fileFullName, realLocalPath)
    }

    override fun intercept(chain: FileDownloadInterceptor.Chain): Downloader {
        val urlParse = ImageUrlParse.create(objectId)
        // An id that is unparseable or has an empty objectId is left to the next interceptor.
        if (urlParse?.objectId.isNullOrEmpty()) return chain.proceed()

        val width = urlParse?.thumbWidth
        val height = urlParse?.thumbHeight
        // For example, ".GIF" lowercases and loses its dot to become "gif", so it counts as no
        // thumbnail. So does a width of 200 with a height of 0.
        val isNoThumb = urlParse?.format?.lowercase(Locale.getDefault())?.removePrefix(".") == "gif"
            || (width == null || width == 0 || height == null || height == 0)
        return if (isNoThumb) this else chain.proceed()
    }


}
