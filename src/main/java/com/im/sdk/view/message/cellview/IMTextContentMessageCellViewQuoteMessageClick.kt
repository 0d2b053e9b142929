/*
 * Fetches the stored message behind a quote and copies its delete status into the quote's view
 * object. It then hands both to the click action on the main thread, which updates the quote name
 * and content views.
 */
package com.im.sdk.view.message.cellview

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.im.sdk.logic.manager.IMMessageManager
import com.im.sdk.view.vo.IMMessageVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Loads the raw quoted message, syncs its delete status and updates the quote views on the main thread.
internal suspend fun IMTextContentMessageCellView.quoteMessageClick(
    quoteMessageVo: IMMessageVo,
    view: View,
    tvQuoteMessageName: AppCompatTextView,
    item: IMMessageVo,
    tvQuoteMessageContent: AppCompatTextView
) {
    val message =
        IMMessageManager.instance.queryRawMessage(quoteMessageVo.mid, imContext)
    // A missing delete status is stored as 0.
    quoteMessageVo.deleteStatus = message.deleteStatus ?: 0
    // The query runs on the caller's dispatcher; the view changes need the main thread.
    withContext(Dispatchers.Main) {
        quoteMessageClickAction(
            message,
            this@quoteMessageClick,
            view,
            quoteMessageVo,
            tvQuoteMessageName,
            item,
            tvQuoteMessageContent
        )
    }
}
