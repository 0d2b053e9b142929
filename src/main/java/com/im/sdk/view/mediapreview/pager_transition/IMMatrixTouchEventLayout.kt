/*
 * Decides, while a finger is down, whether the bound pager may scroll sideways. A down event
 * records where the touch starts. A move whose vertical travel is more than 1.5 times its
 * horizontal travel turns pager scrolling off, and an up or cancel turns it back on. Every event
 * is then passed unchanged to the parent layout's dispatch, so this class only toggles the pager
 * and consumes nothing itself.
 */
package com.im.sdk.view.mediapreview.pager_transition

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.im.sdk.view.mediapreview.utils.ViewPagerLayoutManager
import kotlin.math.abs

class IMMatrixTouchEventLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : IMMatrixLayout(context, attrs, defStyleAttr) {

    private var startX : Int = 0
    private var startY : Int = 0

    private var layoutManager: ViewPagerLayoutManager? = null

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when(ev?.action){
            MotionEvent.ACTION_DOWN -> {
                startX = ev.x.toInt()
                startY = ev.y.toInt()
            }
            MotionEvent.ACTION_MOVE -> {
                val moveX: Int = ev.x.toInt()
                val moveY: Int = ev.y.toInt()
                // 水平滑动距离的1.5倍 < 垂直滑动距离，则图片可进行拖动，viewPager禁止滑动
                if (abs(moveX - startX) * 1.5 < abs(moveY - startY)) {
                    // Once turned off, scrolling stays off for the rest of the gesture even if
                    // later moves become horizontal, until an up or cancel arrives.
                    layoutManager?.setScrollEnable(false)
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                startY = 0

                //恢复水平滑动
                layoutManager?.setScrollEnable(true)
            }
            MotionEvent.ACTION_UP -> {
                startY = 0

                //恢复水平滑动
                layoutManager?.setScrollEnable(true)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Until this is called, or if null is passed, events are still dispatched but no scroll
     * toggling happens.
     */
    fun bindLayoutManager(layoutManager: ViewPagerLayoutManager?){
        this.layoutManager = layoutManager
    }
}
