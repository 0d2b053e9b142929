/*
 * Default for every initialization state: each transition returns the same object, so any event a
 * state does not override is ignored, showView displays nothing, and value reports the code passed
 * at construction.
 */
package com.im.sdk.view.status

/**
 * sdk初始化状态，原始状态
 */
abstract class BaseIMSdkInitStatus(var status: Int = 0) : IMSdkInitStatus {

    override fun login(): IMSdkInitStatus {
        return this
    }

    override fun success(): IMSdkInitStatus {
        return this
    }

    override fun updateDb(): IMSdkInitStatus {
        return this
    }

    override fun fail(): IMSdkInitStatus {
        return this
    }

    override fun tokenError(): IMSdkInitStatus {
        return this
    }

    override fun showView(view: IMSdkInitShowStatus) {

    }

    override fun value(): Int {
        return status
    }

}
