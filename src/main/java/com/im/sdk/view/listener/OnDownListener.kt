/*
 * Declares callbacks that report progress, success, failure, a status change, start and stop.
 */
package com.im.sdk.view.listener

internal interface OnDownListener {
    fun onProgressCallBack(progress: Int)
    fun onSucceedCallBack()
    fun onFailCallBack()
    fun onStatusChangeCallBack()
    fun onStartCallback()
    fun onStopCallback()

}
