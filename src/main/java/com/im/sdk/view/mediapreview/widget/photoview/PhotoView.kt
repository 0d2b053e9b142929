package com.im.sdk.view.mediapreview.widget.photoview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view that zooms: pinch between the minimum and maximum scale, double tap between the
 * minimum and the medium scale (see setDoubleScale), drag while zoomed in. The image is fitted
 * centred in the view (FIT_CENTER, the one scale type the SDK sets) and the zoom is applied on top.
 */
class PhotoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val zoom = ZoomGestures(this) { updateImageMatrix() }
    private val baseMatrix = Matrix()
    private val drawMatrix = Matrix()
    private var baseScaleType: ScaleType = ScaleType.FIT_CENTER

    // ImageView's constructor already calls the overrides below, before these fields exist.
    private var ready = false

    init {
        super.setScaleType(ScaleType.MATRIX)
        ready = true
    }

    fun setZoomTransitionDuration(duration: Int) {
        zoom.zoomDuration = duration
    }

    fun setDoubleScale(scale: Float) {
        zoom.doubleScale = scale
    }

    fun setMinimumScale(scale: Float) {
        zoom.minimumScale = scale
    }

    fun setMediumScale(scale: Float) {
        zoom.mediumScale = scale
    }

    fun setMaximumScale(scale: Float) {
        zoom.maximumScale = scale
    }

    /** Kept as the reported scale type; the view itself always draws by matrix. */
    override fun setScaleType(scaleType: ScaleType?) {
        if (!ready) {
            super.setScaleType(scaleType)
        } else if (scaleType != null && scaleType != ScaleType.MATRIX) {
            baseScaleType = scaleType
            updateImageMatrix()
        }
    }

    override fun getScaleType(): ScaleType = if (ready) baseScaleType else super.getScaleType()

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        val changed = super.setFrame(l, t, r, b)
        if (changed && ready) updateImageMatrix()
        return changed
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        if (ready) zoom.reset()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean = zoom.onTouchEvent(event)

    private fun updateImageMatrix() {
        val d = drawable
        baseMatrix.reset()
        if (d != null && d.intrinsicWidth > 0 && d.intrinsicHeight > 0 && width > 0 && height > 0) {
            val src = RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat())
            val dst = RectF(0f, 0f, width.toFloat(), height.toFloat())
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER)
        }
        drawMatrix.set(baseMatrix)
        drawMatrix.postConcat(zoom.currentMatrix())
        imageMatrix = drawMatrix
    }
}
