/*
 * Success state: only a token error (code 5) leaves it; showView shows the success display.
 */
package com.im.sdk.view.status

/**
 * sdk初始化状态，成功状态
 */
class IMSdkInitSuccessStatus(status: Int) : BaseIMSdkInitStatus(status) {

    override fun tokenError(): IMSdkInitStatus {
        return StatusFactory.getStatus(5)
    }

    override fun showView(view: IMSdkInitShowStatus) {
        super.showView(view)
        view.showSuccess()
    }

}
