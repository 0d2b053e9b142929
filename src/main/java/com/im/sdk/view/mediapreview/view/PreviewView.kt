package com.im.sdk.view.mediapreview.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The image that stands in for a page while the preview zooms in or out (base_im_pager_transition_layout).
 * PagerTransitionView marks it with setHideView(true) when the closing transition starts.
 */
class PreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /** True once the closing transition has started. */
    var isHideView: Boolean = false
        private set

    fun setHideView(hide: Boolean) {
        isHideView = hide
    }
}
