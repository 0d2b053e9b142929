/*
 * RecyclerView that records the raw screen coordinates of touches and, on finger up, compares
 * horizontal and vertical travel. When vertical travel is larger, the event is still delivered to
 * the list but reported as unhandled. Otherwise handling is left to RecyclerView. Interception
 * follows the base class and only refreshes the same coordinate fields, which both methods share.
 */
package com.im.sdk.view.base

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class IMConversationRecView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null) :
    RecyclerView(context, attr) {
    private val TAG = "IMConversationRecView"
    private var startX = 0.0F
    private var startY = 0.0F
    private var endX = 0.0F
    private var endY = 0.0F

    /**
     * startX and startY are overwritten on every MOVE, so distance is measured from the last MOVE
     * to UP, not from DOWN. Example: last move (100, 200), up (103, 210) gives dx 3 and dy 10. The
     * UP is still dispatched and false is returned.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // A null event matches no branch and goes straight to super.
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = ev.rawX
                startY = ev.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                startX = ev.rawX
                startY = ev.rawY
            }
            MotionEvent.ACTION_UP -> {
                endX = ev.rawX
                endY = ev.rawY
                // Raw coordinates are screen-based, so scrolling the list does not shift them.
                val distanceX = abs(endX - startX)
                val distanceY = abs(endY - startY)
                Log.d(
                    TAG,
                    "dispatchTouchEvent() called with: \n distanceX = $distanceX \n distanceY = $distanceY \n startX = $startX startY = $startY endX = $endX endY = $endY"
                )
                // Ties take the default path: dx 5 and dy 5 return super's result.
                if (abs(distanceY) > abs(distanceX)) {
                    super.dispatchTouchEvent(ev)
                    return false
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = ev.rawX
                startY = ev.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                startX = ev.rawX
                startY = ev.rawY
            }
            MotionEvent.ACTION_UP -> {
                endX = ev.rawX
                endY = ev.rawY
                Log.d(
                    TAG,
                    "onInterceptTouchEvent() 1111111111111111 called with: startX = $startX startY = $startY endX = $endX endY = $endY"
                )
            }
        }
        // The recorded points have no effect on whether the list intercepts.
        return super.onInterceptTouchEvent(ev)
    }
}
