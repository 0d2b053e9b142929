/*
 * Builds the state object for each initialization code, and every transition goes through it.
 */
package com.im.sdk.view.status

/**
 * 工厂产生各种status
 */
object StatusFactory {

    internal fun getStatus(status: Int): IMSdkInitStatus {
        // Each call creates a new instance. Codes outside 0 to 5 act as the initial state but keep
        // their own value; for example, getStatus(9).value() returns 9.
        return when (status) {
            // 初始
            0 -> IMSdkInitOriginalStatus(status)
            // 登录中
            1 -> IMSdkInitLoggingStatus(status)
            // 成功
            2 -> IMSdkInitSuccessStatus(status)
            // 失败
            3 -> IMSdkInitFailedStatus(status)
            // 升级中
            4 -> IMSdkInitUpgradeStatus(status)
            // token错误
            5 -> IMSdkInitTokenErrorStatus(status)
            else -> IMSdkInitOriginalStatus(status)
        }
    }

}
