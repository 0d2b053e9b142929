/*
 * Paused-download display state; showView forwards to the view's showDownloadPause.
 */
package com.im.common.oss.status.display

class DownloadPauseOssDisplayStatus(progress: Int?) : OssDownloadDisplayStatus {

    override fun showView(viewStatus: OssDownloadViewStatus) {
        viewStatus.showDownloadPause()
    }

}
