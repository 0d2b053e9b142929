/*
 * Defines one callback contract for file uploads and downloads, with two open classes that
 * implement every method as a no-op so callers override only the events they need.
 */
package com.im.common.oss.filemanager

import com.im.common.oss.db.model.IMBucketInfoModel

/**
 *
 *   文件上传下载回调
 *
 */
object FileManagerCallback {

    /**
     * onResult hands over bucket details, which may be null; the interface itself does not fix the
     * order of these calls.
     */
    interface CallBack {
        fun onSuccess(filePath: String)
        fun onProgress(progress: Int)
        fun onResult(model: IMBucketInfoModel?)
        fun onError()
        fun onIllegal()
    }

    //文件上传回调
    open class FileUploadCallBack : CallBack {
        override fun onSuccess(filePath: String) {}
        override fun onProgress(progress: Int) {}
        override fun onResult(model: IMBucketInfoModel?) {}
        override fun onError() {}

        override fun onIllegal() {}
    }

    //文件下载回调
    open class FileDownloadCallBack : CallBack {
        override fun onSuccess(filePath: String) {}
        override fun onProgress(progress: Int) {}
        override fun onResult(model: IMBucketInfoModel?) {}
        override fun onError() {}

        override fun onIllegal() {}
    }

}
