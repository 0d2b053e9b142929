/*
 * Shows the same spinning loading indicator at the top of a SmartRefreshLayout list during
 * pull-to-refresh. Visibility is driven only by two callbacks: onStartAnimator makes the indicator
 * visible and starts it when refreshing begins, and onFinish hides and stops it. The other
 * callbacks are empty, so pull distance, release and state changes do not alter what is drawn.
 */
package com.im.sdk.view.smartrefresh

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.im.sdk.databinding.LayoutImChysanthemumRefreshBinding
import com.im.sdk.view.ext.gone
import com.im.sdk.view.ext.visible
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

/**
 * 菊花刷新头部
 */
class IMChrysanthemumHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr), RefreshHeader {

    /**
     * Attaches the inflated layout directly to this header, which is the view returned to the
     * refresh layout.
     */
    private val binding: LayoutImChysanthemumRefreshBinding =
        LayoutImChysanthemumRefreshBinding.inflate(LayoutInflater.from(context), this, true)

    override fun getView(): View {
        return this@IMChrysanthemumHeader
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        // Translate moves the header down with the content rather than resizing it.
        return SpinnerStyle.Translate
    }

    @SuppressLint("RestrictedApi")
    override fun onInitialized(kernel: RefreshKernel, initialHeight: Int, maxDragHeight: Int) {

    }

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    @SuppressLint("RestrictedApi")
    override fun setPrimaryColors(vararg colors: Int) {

    }

    @SuppressLint("RestrictedApi")
    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        binding.loadingView.visible()
        binding.loadingView.start()
    }

    @SuppressLint("RestrictedApi")
    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {

    }

    @SuppressLint("RestrictedApi")
    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {

    }

    @SuppressLint("RestrictedApi")
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        binding.loadingView.gone()
        binding.loadingView.stop()
        // Returns a 100 ms delay before the header collapses, for both success and failure.
        return 100
    }

    @SuppressLint("RestrictedApi")
    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {

    }

    @SuppressLint("RestrictedApi")
    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {

    }

    override fun autoOpen(duration: Int, dragRate: Float, animationOnly: Boolean): Boolean {
        return false
    }

}
