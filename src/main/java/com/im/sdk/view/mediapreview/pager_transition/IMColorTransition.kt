package com.im.sdk.view.mediapreview.pager_transition

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import n3.a0_2
import n3.g0_2

class IMColorTransition : a0_2() {

    companion object
    {
        private const val KEY = "android:ColorTransition:color"
    }

    private fun captureValues(transitionValues: g0_2) {
        val view = transitionValues.b
        // Only views in targets with a ColorDrawable background get a color stored under KEY; for
        // any other view, KEY stays unset.
        if ((targets.contains(view) && view.background is ColorDrawable)){
            val colorDrawable = view.background as ColorDrawable
            transitionValues.a[KEY] = (colorDrawable.color)
        }
    }

    override fun captureStartValues(values: g0_2) {
        captureValues(values)
    }

    override fun captureEndValues(values: g0_2) {
        captureValues(values)
    }

    override fun createAnimator(
        sceneRoot: ViewGroup,
        startValues: g0_2?,
        endValues: g0_2?
    ): Animator? {
        if (startValues == null || endValues == null) {
            return null
        }

        val startColor = startValues.a[KEY]
        val endColor = endValues.a[KEY]
        // Equal colors give no animator, including when both sides have no captured color (null
        // equals null).
        if (startColor == endColor) {
            return null
        }

        val colorAnimator = ValueAnimator.ofObject(ArgbEvaluator(), startColor, endColor)
        colorAnimator.addUpdateListener { animation ->
            val animatedValue = animation.animatedValue as Int
            // Each frame sets the evaluated ARGB value on the start-side view.
            startValues.b.setBackgroundColor(animatedValue)
        }
        colorAnimator.duration = duration
        colorAnimator.interpolator = interpolator
        return colorAnimator
    }

}
