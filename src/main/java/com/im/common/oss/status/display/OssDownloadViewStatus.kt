/*
 * View side of the download display: five callbacks that the display states choose between.
 */
package com.im.common.oss.status.display

interface OssDownloadViewStatus {

    fun showDefault()

    fun showDownloading()

    fun showDownloadSuccess()

    fun showDownloadFailed()

    fun showDownloadPause()

}
