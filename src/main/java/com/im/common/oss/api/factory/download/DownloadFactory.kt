/*
 * Resolves a Downloader for an object by building a provider-specific list of interceptors and
 * running it through DownloadInterceptorChain from index 0. The bucket's stored provider picks the
 * AWS or Aliyun set. Each set is ordered local, thumbnail, then original, so earlier interceptors
 * get the first chance to supply the downloader.
 */
package com.im.common.oss.api.factory.download

import com.im.common.oss.OSS
import com.im.common.oss.api.Downloader
import com.im.common.oss.api.aliyun.AliYunLocalDownloader
import com.im.common.oss.api.aliyun.AliYunOriginalDownloader
import com.im.common.oss.api.aliyun.AliYunThumbDownloader
import com.im.common.oss.api.aws.LocalDownloader
import com.im.common.oss.api.aws.OriginalDownloader
import com.im.common.oss.api.aws.ThumbDownloader

object DownloadFactory {

    private const val TAG = "DownloadFactory"

    /**
     * 获取下载拦截器
     * @param objectId objectId
     * @return 拦截器
     */
    private suspend fun getFileDownloadInterceptor(
        objectId: String,
        bucketId: String,
        oss: OSS
    ): List<FileDownloadInterceptor> {
        val bucketInfo = oss.delegate.syncBucketInfo(bucketId)
        // Missing bucket info or a provider other than "aws" selects the Aliyun interceptors.
        val isAws = bucketInfo?.provider == "aws"
        return if (isAws) {
            listOf(
                LocalDownloader(objectId, bucketId, oss),
                ThumbDownloader(objectId, bucketId, oss),
                OriginalDownloader(objectId, bucketId, oss)
            )
        } else {
            listOf(
                AliYunLocalDownloader(objectId, bucketId, oss),
                AliYunThumbDownloader(objectId, bucketId, oss),
                AliYunOriginalDownloader(objectId, bucketId, oss)
            )
        }
    }

    /**
     * The bucketId is used as given; an empty value is not swapped for a default bucket here.
     */
    suspend fun getDownloader(bucketId: String, objectId: String, oss: OSS): Downloader {
        val list = getFileDownloadInterceptor(objectId, bucketId, oss)
        val realChain =
            DownloadInterceptorChain(list, index = 0, objectId = objectId, bucketId = bucketId,oss = oss)
        return realChain.proceed()
    }
}
