/*
 * A chain of responsibility that picks the Downloader for an object.
 */
package com.im.common.oss.api.factory.download

import com.im.common.oss.api.Downloader

/**
 * 下载拦截器：能处理该对象时返回自身，否则交给链上的下一个
 */
interface FileDownloadInterceptor {

    /**
     * Returns this interceptor's own Downloader or the result of chain.proceed().
     */
    fun intercept(chain: Chain): Downloader

    interface Chain {
        fun proceed(): Downloader
    }
}
