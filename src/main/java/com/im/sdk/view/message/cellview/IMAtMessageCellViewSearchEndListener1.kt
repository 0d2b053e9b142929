package com.im.sdk.view.message.cellview

import android.animation.Animator
import com.im.sdk.view.vo.IMMessageVo

/**
 * When the animation ends, clears isSearchMessage on the given message and on the cell's current
 * messageVo.
 */
class IMAtMessageCellViewSearchEndListener1(private val message: IMMessageVo, private val view: IMAtMessageCellView) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        message.isSearchMessage = false
        view.messageVo?.isSearchMessage = false
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
