/*
 * Handles a tap on a quote. A message that still exists opens as a normal item click. A deleted
 * one has its name hidden and its quote body cleared, shows a deleted notice, and triggers an
 * update event.
 */
package com.im.sdk.view.message.cellview

import android.view.View
import com.im.sdk.IMSdk
import com.im.sdk.R
import com.im.sdk.db.event.IMMessageEvent
import com.im.sdk.logic.info.IMMessage
import com.im.sdk.view.ext.gone
import com.im.sdk.view.vo.IMMessageVo

fun IMAtMessageCellView.checkDeletedQuote(message: IMMessage, v: View, amMessageVo: IMMessageVo, messageVo: IMMessageVo, context: IMSdk.IMSDKContext) {
    if (!message.isDelete) {
        onItemViewClick(v, layoutPosition, amMessageVo, false)
    } else {
        tvQuoteMessageName?.gone()
        messageVo.quoteMessageVo?.imMessageVo?.messageBody = ""
        // this.context is the cell's Android context, while the context parameter is the SDK
        // context.
        tvQuoteMessageContent?.text = this.context.getString(R.string.string_message_already_delete)
        // Posts an update event for this message's amid in its chat so the cleared quote is picked
        // up.
        context.nc.post(IMMessageEvent.create(mutableListOf(messageVo.amid), messageVo.chatId))
    }
}
