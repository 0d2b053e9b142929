/*
 * Serves avatar images bundled in app assets, as a download-chain interceptor that claims only
 * requests whose expected bucket id equals DEFAULT_BUCKET_NAME. Its download parses the object id,
 * copies the matching asset to the avatar's local path and records success or failure in the
 * download database. When the copy fails, it hands off to an original or thumbnail Aliyun
 * downloader carrying the same quality.
 */
package com.im.common.oss.api.aliyun

import android.text.TextUtils
import com.blankj.utilcode.util.ResourceUtils
import com.im.common.oss.OSS
import com.im.common.oss.api.BaseDownloader
import com.im.common.oss.api.Downloader
import com.im.common.oss.api.factory.download.FileDownloadInterceptor
import com.im.common.oss.bucket.image.AvatarThumb
import com.im.common.oss.bucket.image.parse.ImageUrlParse
import java.util.Locale

class AliYunLocalDownloader(objectId: String, bucketId: String, oss: OSS) : BaseDownloader(objectId, bucketId, oss), FileDownloadInterceptor {

    private val DEFAULT_BUCKET_NAME = "local"
    private val ASSETS_PATH = "defaultavatar/"

    override suspend fun download() {
        val imageUrlParse = ImageUrlParse.create(objectId)
        if (imageUrlParse == null) {
            oss.getImFileDownloadDbManager().updateDownloadFailedFile(objectId)
            return
        }
        imageUrlParse.bucketId = getSts()?.bucketId

        val bucketInfo = getSts()
        // A missing or empty bucket id from getSts marks the download failed before any asset copy
        // is tried.
        if (bucketInfo == null || TextUtils.isEmpty(bucketInfo.bucketId)) {
            oss.getImFileDownloadDbManager().updateDownloadFailedFile(objectId)
            return
        }

        // 将assets的头像写入指定路径，这里因为是头像，就先限定为头像的写入
        val assetsImageName = "${imageUrlParse.objectId}${imageUrlParse.format}"
        // Slashes become underscores so a nested object id maps to one flat asset name, e.g.
        // objectId a/b with format .png gives defaultavatar/a_b.png.
        val assetsFile = "$ASSETS_PATH${assetsImageName.replace("/", "_")}"
        val loaclAvatarFile = AvatarThumb.getAvatarLocalPath(
            imageUrlParse.objectId,
            imageUrlParse.format.replace(".", "")
        )
        if (ResourceUtils.copyFileFromAssets(assetsFile, loaclAvatarFile)) {
            oss.getImFileDownloadDbManager().updateDownloadSuccessFile(objectId)
            return
        } else {
            when {
                // GIFs, and parses whose thumbnail width or height is 0, fetch the original;
                // everything else fetches a thumbnail.
                imageUrlParse.format.replace(".", "").lowercase(Locale.getDefault()) == "gif" || imageUrlParse.thumbWidth == 0 || imageUrlParse.thumbHeight == 0 -> {
                    AliYunOriginalDownloader(objectId, this@AliYunLocalDownloader.expectBucketId, oss).apply {
                        quality(this@AliYunLocalDownloader.mQuality)
                        download()
                    }
                }
                else -> {
                    AliYunThumbDownloader(objectId, this@AliYunLocalDownloader.expectBucketId, oss).apply {
                        quality(this@AliYunLocalDownloader.mQuality)
                        download()
                    }
                }
            }
        }
    }

    override fun intercept(chain: FileDownloadInterceptor.Chain): Downloader {
        // Any other bucket passes to the next interceptor; the local bucket returns this
        // downloader itself.
        return if (expectBucketId != DEFAULT_BUCKET_NAME) {
            chain.proceed()
        } else {
            this@AliYunLocalDownloader
        }
    }
}
