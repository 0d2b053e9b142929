package com.im.sdk.view.mediapreview.widget.video

/** Told when CustomStyledPlayerView's controls appear (onShow) and disappear (onHied). */
interface VideoSettingShowListener {
    fun onShow()
    fun onHied()
}
