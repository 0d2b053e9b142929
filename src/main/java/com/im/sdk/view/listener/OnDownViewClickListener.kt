/*
 * Declares click callbacks for a view's buttons in the not-started, in-progress, finished and
 * failed states, plus a delete button.
 */
package com.im.sdk.view.listener

internal interface OnDownViewClickListener {
    /**
     * 下载视图未初始化时
     */
    fun onBtnStartClick()

    fun onProgressStartClick()

    fun onProgressStopClick()

    /**
     * 视图下载成功后的视图
     */
    fun onBtnFinishClick()

    fun onBtnDeleteClick()

    /**
     * 下载失败后
     */
    fun onBtnFailClick()
}
