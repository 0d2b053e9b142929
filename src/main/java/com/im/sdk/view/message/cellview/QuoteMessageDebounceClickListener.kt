/*
 * Debounces taps on a quote, so a burst of clicks triggers one quoteMessageClick with the cell's
 * current item and its two quote text views.
 */
package com.im.sdk.view.message.cellview

import android.os.SystemClock
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/**
 * 防抖
 */
class QuoteMessageDebounceClickListener(
    private val debounceTime: Long,
    private val view: IMTextContentMessageCellView,
    private val tvQuoteMessageName: AppCompatTextView,
    private val tvQuoteMessageContent: AppCompatTextView
) :
    View.OnClickListener {
    private var lastClickTime: Long = 0
    override fun onClick(v: View) {
        //debounceTime为0时不防抖，否则距上次点击超过debounceTime才响应
        if (debounceTime == 0L) {
            quote(v)
        } else if (SystemClock.elapsedRealtime() - lastClickTime > debounceTime) {
            quote(v)
        }
        // This is updated on every tap, even ignored ones, so the window restarts: with
        // debounceTime 500, taps at 1000, 1300 and 1700 run only the first.
        lastClickTime = SystemClock.elapsedRealtime()
    }

    private fun quote(v: View) {
        val item = view.getItem(view.bindingAdapterPosition)
        view.quoteMessageClick(v,item,tvQuoteMessageName,tvQuoteMessageContent)
    }

}
