/*
 * Database-upgrade state: only success (code 2) leaves it, and a failure is ignored. It reuses the
 * logging display but shows the upgrade text instead.
 */
package com.im.sdk.view.status

import com.im.common.utils.IMUtils
import com.im.sdk.R

/**
 * sdk初始化状态，升级中状态
 */
class IMSdkInitUpgradeStatus(status: Int) : BaseIMSdkInitStatus(status) {

    override fun success(): IMSdkInitStatus {
        return StatusFactory.getStatus(2)
    }

    override fun showView(view: IMSdkInitShowStatus) {
        super.showView(view)
        val content = IMUtils.sApp.getString(R.string.sdk_upgrade)
        view.showLogging(content)
    }

}
