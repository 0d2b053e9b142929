package com.im.sdk.view.message.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Root of a message cell. A subclass inflates its frame (avatar, name, bubble, check box stubs)
 * and names the bubble with setFrame; once inflated, the views that the cell's own layout
 * declares are moved into the bubble, in order, keeping their layout params.
 */
abstract class IMMessageItemFrameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var bubble: ViewGroup? = null
    private var frameChildCount = 0

    protected fun setFrame(bubble: ViewGroup) {
        this.bubble = bubble
        frameChildCount = childCount
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        val bubble = bubble ?: return
        while (childCount > frameChildCount) {
            val child = getChildAt(frameChildCount)
            removeViewAt(frameChildCount)
            bubble.addView(child, child.layoutParams)
        }
    }
}
