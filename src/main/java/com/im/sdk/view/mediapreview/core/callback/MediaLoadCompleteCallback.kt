package com.im.sdk.view.mediapreview.core.callback

/** Told when the preview strategy has loaded its media list. */
interface MediaLoadCompleteCallback {
    fun onLoadComplete()
}
