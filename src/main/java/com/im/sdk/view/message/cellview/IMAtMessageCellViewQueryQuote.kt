/*
 * Loads the raw stored message behind a quote and records its delete status on the quote. It then
 * runs checkDeletedQuote on the main thread because that method changes views.
 */
package com.im.sdk.view.message.cellview

import android.view.View
import com.im.sdk.IMSdk
import com.im.sdk.logic.info.IMMessage
import com.im.sdk.logic.manager.IMMessageManager
import com.im.sdk.view.vo.IMMessageVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun IMAtMessageCellView.queryQuoteMessage(amMessageVo: IMMessageVo, context: IMSdk.IMSDKContext, v: View, messageVo: IMMessageVo) {
    val message: IMMessage = IMMessageManager.getInstance().queryRawMessage(amMessageVo.mid, context)
    // A null delete status is stored as 0.
    amMessageVo.deleteStatus = message.deleteStatus ?: 0
    withContext(Dispatchers.Main) {
        checkDeletedQuote(message, v, amMessageVo, messageVo, context)
    }
}
