/*
 * Display callbacks that each state's showView uses to render itself.
 */
package com.im.sdk.view.status

/**
 * 显示
 */
interface IMSdkInitShowStatus {

    fun showLogging(content: String)

    fun showFailed()

    fun showSuccess()

    fun showTokenError()

}
