/*
 * Downloads the original, full-size file for an image object ID and serves as one link in a chain
 * of download interceptors. intercept parses the ID and keeps the download here for GIFs or images
 * without thumbnail sizes; otherwise it passes the ID to the next link. download parses the ID
 * again, fetches bucket credentials and passes the file name to the transfer manager. Each
 * transfer callback starts a coroutine on IO in scope that writes progress, success, failure or
 * illegal status to the download database.
 */
package com.im.common.oss.api.aws

import android.text.TextUtils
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

class OriginalDownloader(objectId: String, bucketId: String,
                        oss: OSS) : BaseDownloader(objectId, bucketId, oss),
    FileDownloadInterceptor {

    private suspend fun downloadOriginal(
        bucketInfo: IMBucketInfoModel,
        fileFullName: String,
        localPath: String
    ) {
        AwsFileTransferManager.INSTANCE.downloadOriginalFile(
            ossDir, fileFullName, bucketInfo, object : FileManagerCallback.FileDownloadCallBack() {
                override fun onProgress(progress: Int) {
                    scope.launch(Dispatchers.IO) {
                        oss.imFileDownloadDbManager.updateDownloadingFile(
                            fileFullName,
                            progress
                        )
                    }
                }

                override fun onSuccess(filePath: String) {
                    scope.launch(Dispatchers.IO) {
                        downloadSuccess(fileFullName)
                    }
                }

                override fun onError() {
                    scope.launch(Dispatchers.IO) {
                        downloadFailed(fileFullName)
                    }
                }

                override fun onIllegal() {
                    scope.launch(Dispatchers.IO) {
                        downloadIllegal(fileFullName)
                    }
                }
            })
    }

    /**
     * Marks the download failed, keyed by the raw objectId, when parsing fails, credentials are
     * null or their bucketId is empty.
     */
    override suspend fun download() {
        val data = ImageUrlParse.create(objectId)
        if(data == null) {
            oss.imFileDownloadDbManager.updateDownloadFailedFile(objectId)
            return
        }
        data.bucketId = expectBucketId
        val stsData = getSts()
        // The format is appended with no separator, so objectId "abc" with format ".png" gives
        // "abc.png".
        val fileFullName = data.objectId + data.format
        if(stsData != null && !TextUtils.isEmpty(stsData.bucketId)) {
            downloadOriginal(stsData, fileFullName, ossDir + fileFullName)
        } else {
            oss.imFileDownloadDbManager.updateDownloadFailedFile(objectId)
        }
    }

    override fun intercept(chain: FileDownloadInterceptor.Chain): Downloader {
        val data = ImageUrlParse.create(objectId)
        // Also true when parsing returns null, so an unparseable ID goes to the next link.
        if(data?.objectId.isNullOrEmpty()) {
            return chain.proceed()
        }

        val thumbWidth = data?.thumbWidth
        val thumbHeight = data?.thumbHeight
        val isGif = data?.format?.lowercase(Locale.getDefault())?.removePrefix(".") == "gif"
        // Both sizes must be non-null and non-zero: width 200 with height 0 counts as no
        // thumbnail.
        val isThumb = (thumbWidth != null && thumbWidth != 0 && thumbHeight != null && thumbHeight != 0)
        // GIFs and images without thumbnail dimensions are downloaded as originals
        if(isGif || !isThumb) {
            return this
        }
        return chain.proceed()
    }
}
