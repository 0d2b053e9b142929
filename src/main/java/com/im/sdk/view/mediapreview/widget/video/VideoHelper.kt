/*
 * Routes remote video URLs through a lazily created local caching proxy, and tells callers whether
 * playback over mobile data should be blocked.
 */
package com.im.sdk.view.mediapreview.widget.video

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.Utils
import com.danikula.videocache.HttpProxyCacheServer

object VideoHelper {

    private var mProxyCache: HttpProxyCacheServer? = null

    const val PLAN_ID_SYSTEM = 105

    var ignoreMobile = false

    fun getVideoCacheUrl(url: String?): String {
        // Built once from the application context and reused on later calls.
        if (mProxyCache == null) mProxyCache = HttpProxyCacheServer(Utils.getApp())

        return if (url != null) {
            // Only http and https URLs are proxied; other strings pass through, and null gives "".
            if (url.startsWith("http://") || url.startsWith("https://")) {
                mProxyCache?.getProxyUrl(url) ?: ""
            } else url
        } else ""
    }


    /**
     * True only on mobile data while ignoreMobile is false.
     */
    fun isNotAllowMobileNetwork() = NetworkUtils.isMobileData() && !ignoreMobile
}
