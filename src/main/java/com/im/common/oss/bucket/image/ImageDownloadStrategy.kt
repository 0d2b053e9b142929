/*
 * Contract for downloading an image from a URL string, either with no feedback or reporting
 * through a download callback.
 */
package com.im.common.oss.bucket.image

import com.im.common.oss.filemanager.FileManagerCallback

interface ImageDownloadStrategy {

    fun download(imageUrlString: String?)

    fun downloadCallBack(
        imageUrlString: String?,
        callBack: FileManagerCallback.FileDownloadCallBack
    )
}
