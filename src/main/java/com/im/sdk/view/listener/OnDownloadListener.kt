/*
 * Implements both callback interfaces with empty bodies. A subclass overrides only the events it
 * cares about, and every callback it leaves alone does nothing.
 */
package com.im.sdk.view.listener

/**
 * The class is open so it can be subclassed, and one instance can serve as both the status
 * listener and the click listener.
 */
internal open class OnDownloadListener : OnDownListener, OnDownViewClickListener {

    override fun onProgressCallBack(progress: Int) {

    }

    override fun onSucceedCallBack() {

    }

    override fun onFailCallBack() {

    }

    override fun onStatusChangeCallBack() {

    }

    override fun onStartCallback() {

    }

    override fun onStopCallback() {

    }

    /**
     * 下载视图未初始化时
     */
    override fun onBtnStartClick() {
    }

    override fun onProgressStartClick() {
    }

    override fun onProgressStopClick() {
    }

    /**
     * 视图下载成功后的视图
     */
    override fun onBtnFinishClick() {
    }

    override fun onBtnDeleteClick() {
    }

    /**
     * 下载失败后
     */
    override fun onBtnFailClick() {
    }
}
