package com.im.sdk.view.mediapreview.listener

/**
 * A preview page's answer to the back key; IMMediaPreviewAdapter calls it on every bound page
 * when the preview closes.
 */
fun interface IMOnBackPressedListener {
    fun onBackPressedListener()
}
