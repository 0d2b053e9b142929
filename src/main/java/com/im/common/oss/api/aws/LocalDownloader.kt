/*
 * Serves avatar images from bundled assets. intercept takes the request only when the expected
 * bucket is "local" and passes every other bucket on down the chain. download parses the object id
 * and copies the matching asset to the local avatar path, recording success when the copy works.
 * If the copy fails, it falls back to a network download. It records failure when parsing fails,
 * when getSts() returns null, or when the sts bucket id is empty.
 */
package com.im.common.oss.api.aws

import android.text.TextUtils
import com.blankj.utilcode.util.ResourceUtils
import com.im.common.oss.OSS
import com.im.common.oss.api.BaseDownloader
import com.im.common.oss.api.Downloader
import com.im.common.oss.api.factory.download.FileDownloadInterceptor
import com.im.common.oss.bucket.image.AvatarThumb
import com.im.common.oss.bucket.image.parse.ImageUrlParse
import java.util.Locale

class LocalDownloader(objectId: String, bucketId: String, oss: OSS) : BaseDownloader(objectId, bucketId, oss),
	FileDownloadInterceptor {

	private val DEFAULT_BUCKET_NAME = "local"
	private val ASSETS_PATH = "defaultavatar/"

	override suspend fun download() {
		ImageUrlParse.create(objectId)?.let {
			it.bucketId = getSts()?.bucketId
			getSts()?.let { mLocal ->
				if (TextUtils.isEmpty(mLocal.bucketId)) {
					oss.imFileDownloadDbManager.updateDownloadFailedFile(objectId)
				} else {
					val assetsFileSourcePath =
							ASSETS_PATH + (it.objectId + it.format).replace("/", "_")
					val localTarget =
							AvatarThumb.getAvatarLocalPath(it.objectId, it.format.replace(".", ""))
					val copyFileFromAssets =
							ResourceUtils.copyFileFromAssets(assetsFileSourcePath, localTarget)
					if (!copyFileFromAssets) {
						// Not bundled in the assets: download it instead
						val thumbWidth = it.thumbWidth
						val thumbHeight = it.thumbHeight
						// GIFs, or a zero thumb width or height, fetch the original; otherwise a
						// thumbnail is fetched at the same quality.
						if (it.format.replace(".", "").toLowerCase(Locale.getDefault()) == "gif" || thumbWidth == 0 || thumbHeight == 0) {
							OriginalDownloader(objectId, expectBucketId, oss)
						} else {
							ThumbDownloader(objectId, expectBucketId, oss)
						}.apply {
							quality(mQuality)
							download()
						}
					} else {
						oss.imFileDownloadDbManager.updateDownloadSuccessFile(objectId)
					}
				}
			} ?: oss.imFileDownloadDbManager.updateDownloadFailedFile(objectId)
		} ?: oss.imFileDownloadDbManager.updateDownloadFailedFile(objectId)
	}

	override fun intercept(chain: FileDownloadInterceptor.Chain): Downloader =
		if (expectBucketId == DEFAULT_BUCKET_NAME) {
			this
		} else {
			chain.proceed()
		}

}
