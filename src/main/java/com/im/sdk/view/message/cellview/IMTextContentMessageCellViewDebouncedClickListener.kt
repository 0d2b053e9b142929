/*
 * Forwards clicks on a text message cell to its item-click handler, but drops any click that comes
 * within debounceTime milliseconds of the previous one; a zero debounceTime lets every click
 * through.
 */
package com.im.sdk.view.message.cellview

import android.os.SystemClock
import android.view.View

internal class IMTextContentMessageCellViewDebouncedClickListener(
    private val debounceTime: Long,
    private val cellView: IMTextContentMessageCellView
) : View.OnClickListener {
    private var lastClickTime: Long = 0
    override fun onClick(v: View) {
        if (debounceTime == 0L) {
            cellView.onItemViewClick(
                v,
                cellView.layoutPosition,
                cellView.getItem(cellView.layoutPosition),
                false
            )
            return
        }
        if (SystemClock.elapsedRealtime() - lastClickTime > debounceTime) {
            cellView.onItemViewClick(
                v,
                cellView.layoutPosition,
                cellView.getItem(cellView.layoutPosition),
                false
            )
        }
        // This is recorded even for dropped clicks, so with debounceTime 500, clicks at 1000, 1300
        // and 1700 ms fire only once.
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
