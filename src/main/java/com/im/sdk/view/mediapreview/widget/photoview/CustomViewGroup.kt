package com.im.sdk.view.mediapreview.widget.photoview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * A frame whose children zoom together, as PhotoView zooms its image: pinch between the minimum
 * and maximum scale, double tap, drag while zoomed in.
 */
class CustomViewGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val values = FloatArray(9)

    private val zoom = ZoomGestures(this) { applyToChildren(it) }

    fun setZoomTransitionDuration(duration: Int) {
        zoom.zoomDuration = duration
    }

    fun setMinimumScale(scale: Float) {
        zoom.minimumScale = scale
    }

    fun setMaximumScale(scale: Float) {
        zoom.maximumScale = scale
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean = zoom.onTouchEvent(event)

    // Pinches and drags are taken from the children; single taps still reach them.
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        ev.pointerCount > 1 || zoom.scale > zoom.minimumScale

    private fun applyToChildren(matrix: Matrix) {
        matrix.getValues(values)
        for (i in 0 until childCount) {
            getChildAt(i).apply {
                pivotX = -left.toFloat()
                pivotY = -top.toFloat()
                scaleX = values[Matrix.MSCALE_X]
                scaleY = values[Matrix.MSCALE_Y]
                translationX = values[Matrix.MTRANS_X]
                translationY = values[Matrix.MTRANS_Y]
            }
        }
    }
}
