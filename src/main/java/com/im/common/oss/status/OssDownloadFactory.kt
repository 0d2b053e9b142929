/*
 * Turns a raw progress integer into a state object by decoding it with IMOssUtils.getProgress and
 * switching on the first component of the result. create builds the event-handling
 * OssDownloadStatus that each state returns after its database writes. createDisplay builds the
 * matching display object. Both pass the full raw progress into the object, not just the status
 * code.
 */
package com.im.common.oss.status

import com.im.common.oss.OSS
import com.im.common.oss.status.display.DefaultDownloadOssDisplayStatus
import com.im.common.oss.status.display.DownloadFailedOssDisplayStatus
import com.im.common.oss.status.display.DownloadPauseOssDisplayStatus
import com.im.common.oss.status.display.DownloadSuccessOssDisplayStatus
import com.im.common.oss.status.display.DownloadingOssDisplayStatus
import com.im.common.oss.status.display.OssDownloadDisplayStatus
import com.im.common.utils.IMOssUtils

object OssDownloadFactory {
    fun create(progress: Int, oss: OSS, bucketId: String, type: Int): OssDownloadStatus {
        // Example: a progress whose decoded first component is 7 yields DownloadPauseOssStatus
        // carrying that same raw progress. Any code other than 0, 1, 4, 6, 7 or 8 falls back to
        // the same class as code 4.
        val status = IMOssUtils.getProgress(progress).first
        when (status) {
            4 -> {
                return DefaultDownloadOssStatus(progress, oss, bucketId, type)
            }
            6 -> {
                // Code 6 gives a distinct wait state here, while createDisplay shows both 6 and 0
                // as downloading.
                return WaitDownloadOssStatus(progress, oss, bucketId, type)
            }
            7 -> {
                return DownloadPauseOssStatus(progress, oss, bucketId, type)
            }
            8 -> {
                return DownloadFailedOssStatus(progress, oss, bucketId, type)
            }
            1 -> {
                return DownloadSuccessOssStatus(progress, oss, bucketId, type)
            }
            0 -> {
                return DownloadingOssStatus(progress, oss, bucketId, type)
            }
            else -> return DefaultDownloadOssStatus(progress, oss, bucketId, type)
        }
    }

    /**
     * A nullable progress is accepted and handed unchanged to getProgress and to the display
     * object.
     */
    fun createDisplay(progress: Int?): OssDownloadDisplayStatus {
        val status = IMOssUtils.getProgress(progress).first
        when (status) {
            4 -> {
                return DefaultDownloadOssDisplayStatus(progress)
            }
            6 -> {
                return DownloadingOssDisplayStatus(progress)
            }
            7 -> {
                return DownloadPauseOssDisplayStatus(progress)
            }
            8 -> {
                return DownloadFailedOssDisplayStatus(progress)
            }
            1 -> {
                return DownloadSuccessOssDisplayStatus(progress)
            }
            0 -> {
                return DownloadingOssDisplayStatus(progress)
            }
            else -> return DefaultDownloadOssDisplayStatus(progress)
        }
    }
}
