/*
 * Successful-download display state; showView forwards to the view's showDownloadSuccess.
 */
package com.im.common.oss.status.display

class DownloadSuccessOssDisplayStatus(progress: Int?) : OssDownloadDisplayStatus {

    override fun showView(viewStatus: OssDownloadViewStatus) {
        viewStatus.showDownloadSuccess()
    }

}
