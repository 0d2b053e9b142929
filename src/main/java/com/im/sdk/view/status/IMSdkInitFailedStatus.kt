/*
 * Failed state: only login leaves it, going to the logging state (code 1), and showView shows the
 * failure display.
 */
package com.im.sdk.view.status

/**
 * sdk初始化状态，失败状态
 */
class IMSdkInitFailedStatus(status: Int) : BaseIMSdkInitStatus(status) {

    override fun login(): IMSdkInitStatus {
        return StatusFactory.getStatus(1)
    }

    override fun showView(view: IMSdkInitShowStatus) {
        super.showView(view)
        view.showFailed()
    }

}
