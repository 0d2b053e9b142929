/*
 * Display state that draws the default view by calling showDefault.
 */
package com.im.common.oss.status.display

class DefaultDownloadOssDisplayStatus(progress: Int?) : OssDownloadDisplayStatus {

    override fun showView(viewStatus: OssDownloadViewStatus) {
        viewStatus.showDefault()
    }

}
