/*
 * Draws an indeterminate progress spinner without any image. A ValueAnimator walks an index
 * through the spokes once a second, and each change of index triggers one redraw in which every
 * spoke's alpha depends on how far it lies behind that index. start and stop manage the single
 * animator, and detaching from the window stops it. The size falls back to 24dp when the parent
 * leaves it free.
 */
package com.im.sdk.view.base

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * Spinning "chrysanthemum" loader: twelve spokes around the centre, fading from the leading one,
 * stepping one spoke at a time while started.
 */
class IMLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = Color.GRAY
    }

    /** Index of the spoke drawn darkest. */
    private var leadSpoke = 0

    private var animator: ValueAnimator? = null

    /**
     * The new colour's alpha becomes the base that onDraw scales each spoke's alpha from.
     */
    fun setColor(color: Int) {
        paint.color = color
        invalidate()
    }

    /** Starts turning; calling it again while turning changes nothing. */
    fun start() {
        if (animator?.isRunning == true) return
        // The animated value runs linearly from 0 to 12 each second, and % SPOKES folds the end
        // value 12 onto 0. Redrawing only when the index changes keeps this to about twelve
        // redraws a second.
        animator = ValueAnimator.ofInt(0, SPOKES).apply {
            duration = CYCLE_MS
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener {
                val spoke = (it.animatedValue as Int) % SPOKES
                if (spoke != leadSpoke) {
                    leadSpoke = spoke
                    invalidate()
                }
            }
            start()
        }
    }

    /**
     * Clearing the reference lets a later start build a fresh animator. leadSpoke keeps its value,
     * so a stopped view shows its last frame.
     */
    fun stop() {
        animator?.cancel()
        animator = null
    }

    override fun onDetachedFromWindow() {
        stop()
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // For example, 24dp at density 3 is 72px. resolveSize keeps an exact size, and caps the 72
        // at an at-most limit.
        val default = (DEFAULT_SIZE_DP * resources.displayMetrics.density).toInt()
        setMeasuredDimension(
            resolveSize(default, widthMeasureSpec),
            resolveSize(default, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val size = minOf(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom)
        if (size <= 0) return
        val radius = size / 2f
        paint.strokeWidth = radius / 6
        val cx = paddingLeft + (width - paddingLeft - paddingRight) / 2f
        val cy = paddingTop + (height - paddingTop - paddingBottom) / 2f
        // This is read from the paint on each frame, so it must be put back at the end.
        val baseAlpha = paint.alpha
        for (i in 0 until SPOKES) {
            // The lead spoke is opaque; each one behind it is fainter.
            val behind = (leadSpoke - i + SPOKES) % SPOKES
            // With a base of 255, the lead spoke (behind 0) gets 255, and the next spoke clockwise
            // (behind 11) gets 255*1/12 = 21 in integer maths.
            paint.alpha = baseAlpha * (SPOKES - behind) / SPOKES
            canvas.save()
            canvas.rotate(i * 360f / SPOKES, cx, cy)
            // Each spoke runs from the outer edge, inset by half the stroke so the round cap stays
            // inside, to half the radius. The stroke width is a sixth of the radius.
            canvas.drawLine(cx, cy - radius + paint.strokeWidth / 2, cx, cy - radius / 2, paint)
            canvas.restore()
        }
        // Without this, the next frame would start from the last spoke's faded alpha and grow
        // dimmer on every draw.
        paint.alpha = baseAlpha
    }

    private companion object {
        const val SPOKES = 12
        const val CYCLE_MS = 1000L
        const val DEFAULT_SIZE_DP = 24
    }
}
