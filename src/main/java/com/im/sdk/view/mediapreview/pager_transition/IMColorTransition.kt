/*
 * Animates a view's solid background colour from one transition state to the next. Both capture
 * callbacks store the ColorDrawable colour under one key, but only for views added as targets.
 * createAnimator then compares the two stored colours. When they differ, it builds a ValueAnimator
 * that interpolates ARGB values and writes each frame to the start view's background, reusing this
 * transition's duration and interpolator.
 */
package com.im.sdk.view.mediapreview.pager_transition

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import androidx.transition.Transition
import androidx.transition.TransitionValues

class IMColorTransition : Transition() {

    companion object
    {
        private const val KEY = "android:ColorTransition:color"
    }

    private fun captureValues(transitionValues: TransitionValues) {
        val view = transitionValues.view
        // Views that are not targets, or whose background is not a plain ColorDrawable, get no
        // entry, so no animator is built for them later.
        if ((targets.contains(view) && view.background is ColorDrawable)){
            val colorDrawable = view.background as ColorDrawable
            transitionValues.values[KEY] = (colorDrawable.color)
        }
    }

    override fun captureStartValues(values: TransitionValues) {
        captureValues(values)
    }

    override fun captureEndValues(values: TransitionValues) {
        captureValues(values)
    }

    override fun createAnimator(
        sceneRoot: ViewGroup,
        startValues: TransitionValues?,
        endValues: TransitionValues?
    ): Animator? {
        if (startValues == null || endValues == null) {
            return null
        }

        val startColor = startValues.values[KEY]
        val endColor = endValues.values[KEY]
        // This also returns null when neither state stored a colour, since both lookups then give
        // null.
        if (startColor == endColor) {
            return null
        }

        val colorAnimator = ValueAnimator.ofObject(ArgbEvaluator(), startColor, endColor)
        colorAnimator.addUpdateListener { animation ->
            val animatedValue = animation.animatedValue as Int
            startValues.view.setBackgroundColor(animatedValue)
        }
        colorAnimator.duration = duration
        colorAnimator.interpolator = interpolator
        return colorAnimator
    }

}
