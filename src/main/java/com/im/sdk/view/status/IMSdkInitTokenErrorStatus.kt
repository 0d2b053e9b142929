/*
 * Token-error state: a new login (code 1) is the only way out; showView shows the token-error
 * display.
 */
package com.im.sdk.view.status

/**
 * sdk初始化状态，token错误状态
 */
class IMSdkInitTokenErrorStatus(status: Int) : BaseIMSdkInitStatus(status) {

    override fun login(): IMSdkInitStatus {
        return StatusFactory.getStatus(1)
    }

    override fun showView(view: IMSdkInitShowStatus) {
        super.showView(view)
        view.showTokenError()
    }

}
