/*
 * Logging-in state: success, database update and failure lead to codes 2, 4 and 3, while other
 * events keep it; showView shows the initializing text.
 */
package com.im.sdk.view.status

import com.im.common.utils.IMUtils
import com.im.sdk.R

/**
 * sdk初始化状态，登录中
 */
class IMSdkInitLoggingStatus(status: Int) : BaseIMSdkInitStatus(status) {

    override fun success(): IMSdkInitStatus {
        return StatusFactory.getStatus(2)
    }

    override fun updateDb(): IMSdkInitStatus {
        // An update moves to the upgrade state, whose only way out is success.
        return StatusFactory.getStatus(4)
    }

    override fun fail(): IMSdkInitStatus {
        return StatusFactory.getStatus(3)
    }

    override fun showView(view: IMSdkInitShowStatus) {
        super.showView(view)
        val content = IMUtils.sApp.getString(R.string.sdk_initializing)
        view.showLogging(content)
    }

}
