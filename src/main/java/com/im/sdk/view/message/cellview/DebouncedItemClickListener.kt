/*
 * Passes a tap on the cell to cellView.onItemViewClick with the layout position and its item. When
 * debounceTime is nonzero, taps that come too soon after the previous one are dropped.
 */
package com.im.sdk.view.message.cellview

import android.os.SystemClock
import android.view.View

/**
 * 防抖点击
 */
class DebouncedItemClickListener(
    private val debounceTime: Long,
    private val cellView: IMAtMessageCellView
) : View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        if (debounceTime == 0L) {
            cellView.onItemViewClick(
                v,
                cellView.layoutPosition,
                cellView.getItem(cellView.layoutPosition), false
            )
        } else {
            val currentTimeMillis = SystemClock.elapsedRealtime()
            // Measured with elapsedRealtime, so changes to the wall clock do not affect the
            // window.
            if (currentTimeMillis - lastClickTime > debounceTime) {
                cellView.onItemViewClick(
                    v,
                    cellView.layoutPosition,
                    cellView.getItem(cellView.layoutPosition), false
                )
            }
            // This is reset even when a tap is dropped, so the window counts from the latest tap.
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }
}
