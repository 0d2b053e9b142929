package com.im.sdk.view.message.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.FrameLayout
import com.im.sdk.R

/**
 * The bubble of a chat cell (imMessageContainerView): holds the cell's content and paints the
 * bubble background that each cell picks with setMessageBackgroundColor.
 */
class IMMessageContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** Set per bind by the cells: true for cells whose bubble has a bottom section. */
    var isShowBottom: Boolean = false
        private set

    fun showBottom(show: Boolean) {
        isShowBottom = show
    }

    /**
     * Paints the bubble in [backgroundColor], with rounded corners unless [rounded] is false. A
     * stroke colour, given as [color] or [borderColor] (borderColor wins when both are set), draws
     * a 0.5dp outline; 0 draws none.
     */
    fun setMessageBackgroundColor(
        backgroundColor: Int,
        rounded: Boolean = true,
        color: Int = Color.TRANSPARENT,
        borderColor: Int = Color.TRANSPARENT
    ) {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.setColor(backgroundColor)
        if (rounded) {
            drawable.cornerRadius = resources.getDimension(R.dimen.dp_12)
        }
        val stroke = if (borderColor != Color.TRANSPARENT) borderColor else color
        if (stroke != Color.TRANSPARENT) {
            drawable.setStroke(resources.getDimensionPixelSize(R.dimen.dp_0_5), stroke)
        }
        background = drawable
    }
}
