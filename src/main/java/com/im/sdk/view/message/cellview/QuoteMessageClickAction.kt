/*
 * Handles a tap on a quote: a live quote is passed on as an item click on the quoted message, and
 * a deleted one becomes a placeholder, with an event posted for the containing message.
 */
package com.im.sdk.view.message.cellview

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.im.sdk.R
import com.im.sdk.db.event.IMMessageEvent
import com.im.sdk.logic.info.IMMessage
import com.im.sdk.view.ext.gone
import com.im.sdk.view.vo.IMMessageVo

/**
 * 引用点击事件
 */
suspend fun quoteMessageClickAction(
    message: IMMessage,
    view: IMTextContentMessageCellView,
    itemView: View,
    quoteMessageVo: IMMessageVo,
    tvQuoteMessageName: AppCompatTextView?,
    item: IMMessageVo,
    tvQuoteMessageContent: AppCompatTextView?,
) {
    // isDelete is read from message, the quoted IMMessage, while the placeholder changes below go
    // to item, the cell's own message.
    if (!message.isDelete) {
        //引用的消息未被删除
        //引用点击事件
        view.onItemViewClick(itemView, view.layoutPosition, quoteMessageVo, false)
        return
    }
    //引用的消息已经删除
    tvQuoteMessageName?.gone()
    item.quoteMessageVo?.imMessageVo?.messageBody = ""
    tvQuoteMessageContent?.text =
        view.context.getString(R.string.string_message_already_delete)
    //通知事件
    view.imContext.nc.post(
        IMMessageEvent.create(listOf(item.amid), item.chatId)
    )
}
