/*
 * In-progress display state; showView forwards to the view's showDownloading.
 */
package com.im.common.oss.status.display

class DownloadingOssDisplayStatus(progress: Int?) : OssDownloadDisplayStatus {

    override fun showView(viewStatus: OssDownloadViewStatus) {
        viewStatus.showDownloading()
    }

}
