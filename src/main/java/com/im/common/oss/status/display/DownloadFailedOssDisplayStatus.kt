/*
 * Failed-download display state; showView forwards to the view's showDownloadFailed.
 */
package com.im.common.oss.status.display

class DownloadFailedOssDisplayStatus(progress: Int?) : OssDownloadDisplayStatus {

    override fun showView(viewStatus: OssDownloadViewStatus) {
        viewStatus.showDownloadFailed()
    }

}
