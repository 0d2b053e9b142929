/*
 * Shows message text whose link spans are hit-tested by hand and whose line count is trimmed
 * against a reference text. Each setText swaps URLSpans for IMCustomUrlSpan, whose callback reruns
 * the line check with the values stored by setTextValue. dispatchTouchEvent lets only touches that
 * land on a clickable span reach the view, and a press on a span held past the long-press timeout
 * becomes a long click on the parent. The no-arg timeTextViewSeat does nothing until setTextValue
 * has stored a non-empty oldText.
 */
package com.im.sdk.view.message.widget

import android.content.Context
import android.graphics.RectF
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.StaticLayout
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.im.sdk.view.ext.getDimension
import com.im.sdk.view.util.IMCustomUrlSpan

class IMMessageTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AppCompatTextView(context, attrs, defStyleAttr){

    /**
     * Reused for every hit test, so touch handling allocates no RectF per event.
     */
    private val touchedLineBounds = RectF()
    /**
     * Time of the last ACTION_DOWN that landed on a span, compared on ACTION_UP to detect a long
     * press.
     */
    private var mLastDownTime: Long = 0
    /**
     * oldText, widthSize and isTranslate are set by setTextValue and replayed by the no-arg
     * timeTextViewSeat and by the URL span callbacks.
     */
    private var oldText: CharSequence = ""
    private var widthSize = 0
    private var isTranslate = false

    init {
        movementMethod = null
    }

    private fun getTouchSpannable(event: MotionEvent): ClickableSpan? {
        if (text is Spannable){
            val x = event.x.toInt()
            val y = event.y.toInt()
            // Converts view coordinates to layout coordinates by removing padding and adding
            // scroll.
            var touchX = x - totalPaddingLeft
            var touchY = y - totalPaddingTop
            touchX += scrollX
            touchY += scrollY
            val line = layout.getLineForVertical(touchY)
            val off = layout.getOffsetForHorizontal(line, touchX.toFloat())
            touchedLineBounds.left = layout.getLineLeft(line)
            touchedLineBounds.top = layout.getLineTop(line).toFloat()
            touchedLineBounds.right = touchedLineBounds.left + layout.getLineWidth(line)
            touchedLineBounds.bottom = layout.getLineBottom(line).toFloat()

            val link = (text as Spannable).getSpans(off, off, ClickableSpan::class.java)
            // getOffsetForHorizontal clamps to the nearest offset, so this bounds check stops a
            // tap in the blank space right of a short line from matching the span at its end.
            if (link.isNotEmpty() && touchedLineBounds.contains(touchX.toFloat(), touchY.toFloat())) {
                return link[0]
            }
        }
        return null
    }

    private fun measureTextLine(text: CharSequence, widthSize: Int): StaticLayout {
        return StaticLayout.Builder.obtain(text, 0, text.length, paint, widthSize).build()
    }

    private fun replaceUrlSpan() {
        val text = text
        if (text is SpannableString){
            val spans = text.getSpans(0, text.length, URLSpan::class.java)
            for (span in spans) {
                val url = span.url
                val start = text.getSpanStart(span)
                val end = text.getSpanEnd(span)
                text.removeSpan(span)
                // Keeps the link's URL and range, but the replacement span's callback reruns the
                // line check with the stored values.
                text.setSpan(IMCustomUrlSpan(url) {
                    timeTextViewSeat(oldText, getText(), widthSize, isTranslate)
                }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }

    }


    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Touches that miss every clickable span return false, so the view takes no events outside
        // links.
        getTouchSpannable(event)?:return false

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                this.mLastDownTime = System.currentTimeMillis()
            }
            // A release at least the long-press timeout after the down is handed to the parent as
            // a long click and consumed; the parent must be a View.
            MotionEvent.ACTION_UP -> {
                // 判断长按
                return if (System.currentTimeMillis() - mLastDownTime >= ViewConfiguration.getLongPressTimeout()) {
                    (parent as View).performLongClick()
                    true
                } else
                    super.dispatchTouchEvent(event)
            }
        }

        return super.dispatchTouchEvent(event)
    }


    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
        // Runs after every setText, so each new content gets its URL spans swapped.
        replaceUrlSpan()
    }


    fun setTextValue(oldText: CharSequence, text: CharSequence, widthSize: Int,isTranslate:Boolean) {
        this.oldText = oldText
        this.widthSize = widthSize
        this.isTranslate = isTranslate
        timeTextViewSeat(oldText,text,widthSize,isTranslate)
    }

    fun timeTextViewSeat() {
        if (oldText.isEmpty()) return
        timeTextViewSeat(oldText,text,widthSize,isTranslate)
    }


    // When the text plus a short suffix takes exactly one more line than oldText, limit the lines and adjust padding
    private fun timeTextViewSeat(oldText: CharSequence,text: CharSequence,widthSize: Int,isTranslate:Boolean){
        val staticLayout = measureTextLine(oldText, widthSize)
        // Example: if oldText takes 2 lines at widthSize and text plus the two extra characters
        // needs 3, the difference is 1, so maxLines becomes 2; a difference of 0 or 2 leaves
        // maxLines and padding untouched.
        val staticLayout1 = measureTextLine("$text" + "11", widthSize)
        val lineCount = staticLayout1.lineCount - staticLayout.lineCount
        if (lineCount == 1) {
            this.maxLines = staticLayout.lineCount
            if (isTranslate) {
                setPadding(
                    0,
                     getDimension(com.im.sdk.R.dimen.dp_8),
                    0,
                     getDimension(com.im.sdk.R.dimen.dp_8)
                )
            } else {
                setPadding(
                    0, getDimension(com.im.sdk.R.dimen.dp_8),
                    0, getDimension(com.im.sdk.R.dimen.dp_21)
                )
            }
        }
    }

}
