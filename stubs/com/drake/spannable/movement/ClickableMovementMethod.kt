// Stand-in for com.drake.spannable.movement.ClickableMovementMethod, which no registry here serves.
package com.drake.spannable.movement

import android.text.Spannable
import android.text.method.BaseMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

/**
 * Sends a tap on a [ClickableSpan] to that span. Touches elsewhere are not consumed, so the text
 * view's own click and long-click listeners still work.
 */
class ClickableMovementMethod : BaseMovementMethod() {

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val action = event.actionMasked
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            return false
        }
        val layout = widget.layout ?: return false
        val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
        val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
        val line = layout.getLineForVertical(y)
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return false
        }
        val offset = layout.getOffsetForHorizontal(line, x.toFloat())
        val span = buffer.getSpans(offset, offset, ClickableSpan::class.java).firstOrNull() ?: return false
        if (action == MotionEvent.ACTION_UP) {
            span.onClick(widget)
        }
        return true
    }

    companion object {
        private val sInstance by lazy { ClickableMovementMethod() }

        fun getInstance(): ClickableMovementMethod = sInstance
    }
}
