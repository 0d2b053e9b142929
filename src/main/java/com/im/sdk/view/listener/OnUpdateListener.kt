/*
 * Declares upload status callbacks for start, stop, progress, success and failure.
 */
package com.im.sdk.view.listener

/**
 * @Description: 上传状态回调
 */
interface OnUpdateListener {
    fun onStartCallback()
    fun onStopCallback()
    fun onProgressCallBack(progress: Int)
    fun onSucceedCallBack()
    fun onFailCallBack()
}
