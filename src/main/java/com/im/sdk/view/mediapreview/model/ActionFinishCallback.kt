package com.im.sdk.view.mediapreview.model

/** Told by a MediaAction when its work is done, or that it wants to be run again. */
interface ActionFinishCallback {
    fun onActionFinish()

    fun onActionReload()
}
