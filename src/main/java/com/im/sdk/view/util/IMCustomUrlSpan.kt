/*
 * Replaces URLSpan's tap handling with the optional callback, so a tap never opens the URL and
 * does nothing without a callback.
 */
package com.im.sdk.view.util

import android.text.style.URLSpan
import android.view.View

class IMCustomUrlSpan(
    url: String?,
    private val shareVisible: Boolean = false,
    private val onClickListener: (() -> Unit)? = null
) : URLSpan(url) {

    override fun onClick(widget: View) {
        onClickListener?.invoke()
    }
}
