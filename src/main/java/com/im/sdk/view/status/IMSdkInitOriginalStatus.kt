/*
 * Starting state: login, success and fail go to codes 1, 2 and 3, so success can be reached
 * without logging in; it displays nothing.
 */
package com.im.sdk.view.status

/**
 * sdk初始化状态，初始状态
 */
class IMSdkInitOriginalStatus(status: Int) : BaseIMSdkInitStatus(status) {

    override fun login(): IMSdkInitStatus {
        return StatusFactory.getStatus(1)
    }

    override fun success(): IMSdkInitStatus {
        return StatusFactory.getStatus(2)
    }

    override fun fail(): IMSdkInitStatus {
        return StatusFactory.getStatus(3)
    }

}
