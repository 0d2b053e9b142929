/*
 * Handles taps on the quoted part of an @ message cell by showing a deleted-message toast or
 * running cellView.queryQuoteMessage in a coroutine. A nonzero debounceTime drops taps that come
 * too soon after the previous one, using lastClickTime.
 */
package com.im.sdk.view.message.cellview

import android.os.SystemClock
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.im.sdk.IMSdk
import com.im.sdk.R
import com.im.sdk.view.vo.IMMessageVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 防抖点击
 */
class DebouncedAtClickListener(
    private val debounceTime: Long,
    private val cellView: IMAtMessageCellView,
    private val imContext: IMSdk.IMSDKContext
) : View.OnClickListener {

    /**
     * Starts at zero, so the first tap passes whenever device uptime is greater than debounceTime.
     */
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        if (debounceTime == 0L) {
            val messageVo = cellView.getItem(cellView.adapterPosition)
            val forwardMessage = messageVo.quoteMessageVo?.imMessageVo
            if (forwardMessage == null || forwardMessage.messageBody.isNullOrEmpty() || forwardMessage.isDelete) {
                ToastUtils.showShort(R.string.string_message_already_delete)
                return
            }
            cellView.context.let {
                // If the cell's context is not a LifecycleOwner, nothing happens, not even a
                // toast. The query runs in lifecycleScope, which cancels it if the owner is
                // destroyed.
                if (it is LifecycleOwner) it.lifecycleScope.launch(Dispatchers.Main) {
                    cellView.queryQuoteMessage(
                        forwardMessage, imContext, v, messageVo
                    )
                }
            }
        } else {
            val currentTimeMillis = SystemClock.elapsedRealtime()
            // Example: debounceTime is 500 and the last tap was at 1000 ms. A tap at 1400 ms gives
            // 400, which is not above 500, so it is dropped. A tap at 1950 ms gives 550 and is
            // handled.
            if (currentTimeMillis - lastClickTime > debounceTime) {
                val messageVo = cellView.getItem(cellView.adapterPosition)
                val forwardMessage = messageVo.quoteMessageVo?.imMessageVo
                if (forwardMessage != null && !forwardMessage.messageBody.isNullOrEmpty() && !forwardMessage.isDelete) {
                    cellView.context.let {
                        if (it is LifecycleOwner) it.lifecycleScope.launch(Dispatchers.Main) {
                            cellView.queryQuoteMessage(
                                forwardMessage, imContext, v, messageVo
                            )
                        }
                    }
                } else {
                    ToastUtils.showShort(R.string.string_message_already_delete)
                }
            }
            // This is updated after every tap, including dropped ones, so taps kept closer
            // together than debounceTime are all ignored.
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }
}
