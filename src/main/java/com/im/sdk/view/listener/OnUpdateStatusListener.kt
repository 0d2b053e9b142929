/*
 * Gives each OnUpdateListener callback an empty body, so a subclass overrides only the events it
 * needs.
 */
package com.im.sdk.view.listener

internal open class OnUpdateStatusListener: OnUpdateListener {
    override fun onStartCallback() {
    }

    override fun onStopCallback() {
    }

    override fun onProgressCallBack(progress: Int) {
    }

    override fun onSucceedCallBack() {
    }

    override fun onFailCallBack() {
    }
}
