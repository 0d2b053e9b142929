/*
 * State side of the download display: an implementation picks which view method showView calls.
 */
package com.im.common.oss.status.display

interface OssDownloadDisplayStatus {

    fun showView(viewStatus: OssDownloadViewStatus)

}
