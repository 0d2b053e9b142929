package com.im.sdk.view.listener

/**
 * Told when a view animation of view.ext has ended.
 */
interface OnAnimationEndListener {
    fun onAnimationEndListener()
}
