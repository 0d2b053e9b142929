// Stand-in for com.drake.spannable.span.HighlightSpan, which no registry here serves.
package com.drake.spannable.span

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * Paints its text in [color] (a "#RRGGBB" or "#AARRGGBB" string) without underline, and calls
 * [clickSpan] when the text is tapped.
 */
class HighlightSpan(color: String, private val clickSpan: ((View) -> Unit)? = null) : ClickableSpan() {
    private val textColor: Int = Color.parseColor(color)

    override fun updateDrawState(ds: TextPaint) {
        ds.color = textColor
        ds.isUnderlineText = false
    }

    override fun onClick(widget: View) {
        clickSpan?.invoke(widget)
    }
}
