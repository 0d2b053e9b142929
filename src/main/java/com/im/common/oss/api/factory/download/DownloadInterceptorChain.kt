/*
 * Acts as one link in a recursive interceptor chain. Each proceed call passes the interceptor at
 * index a new chain positioned at index + 1.
 */
package com.im.common.oss.api.factory.download

import com.im.common.oss.OSS
import com.im.common.oss.api.Downloader
import com.im.common.oss.api.aws.OriginalDownloader

class DownloadInterceptorChain constructor(
    private val interceptors: List<FileDownloadInterceptor>,
    val index: Int = 0,
    val objectId: String,
    val bucketId: String = "",
    val oss: OSS
) : FileDownloadInterceptor.Chain {
    override fun proceed(): Downloader {
        // Past the last interceptor, an AWS OriginalDownloader is returned whatever the bucket's
        // provider.
        if (index >= interceptors.size) {
            return OriginalDownloader(objectId, bucketId, oss)
        }
        val next = DownloadInterceptorChain(
            interceptors,
            index = index + 1,
            objectId = objectId,
            bucketId = bucketId,
            oss = oss
        )
        // The interceptor decides whether to return its own downloader or call next.proceed().
        val interceptor = interceptors[index]
        return interceptor.intercept(next)
    }
}
