package com.im.sdk.view.mediapreview.widget.video

/** The top bar buttons of CustomStyledPlayerView: more (exo_top_more_btn) and close (exo_top_close_btn). */
interface VideoTopSettingListener {
    fun onMore()
    fun onClose()
}
