/*
 * Clears the search highlight mark when the highlight animation ends, on both the message it was
 * built with and the view's current imMessage, then releases the view's animator.
 */
package com.im.sdk.view.message.cellview

import android.animation.Animator
import com.im.sdk.view.vo.IMMessageVo

/**
 * 搜索消息高亮动画结束后清除搜索标记
 */
class SearchEndListenerOne(
    private var messageInline: IMMessageVo,
    private val view: IMTextContentMessageCellView
) : Animator.AnimatorListener {
    override fun onAnimationStart(p0: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        messageInline.isSearchMessage = false
        view.imMessage?.isSearchMessage = false
        view.mAnimator?.cancel()
        view.mAnimator = null

    }

    override fun onAnimationCancel(p0: Animator) {

    }

    override fun onAnimationRepeat(p0: Animator) {
       
    }
}
