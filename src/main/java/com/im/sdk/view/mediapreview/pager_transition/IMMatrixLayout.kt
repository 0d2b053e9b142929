package com.im.sdk.view.mediapreview.pager_transition

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The frame that holds a transition view's content: the part that zooms in from the tapped
 * thumbnail and back. IMMatrixTouchEventLayout adds the touch handling.
 */
open class IMMatrixLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
