/*
 * Puts new text items and a freshly built spannable into the card message at one adapter position,
 * then asks the adapter to redraw only that item, passing a keyed payload.
 */
package com.im.sdk.view

import android.os.Bundle

import com.blankj.utilcode.util.SpanUtils
import com.im.sdk.logic.content.IMCardMessageContent
import com.im.sdk.view.vo.IMMessageVo

/**
 * 更新指定位置卡片消息的内容并刷新该项
 * @param index Int 第几个item
 * @param textItems List<TextItem>?
 * @param spanUtils SpanUtils
 * @receiver ChatView
 */
internal fun ChatView.updateAdapterCardMessageContent(
    index: Int,
    textItems: List<IMCardMessageContent.TextItem>?,
    spanUtils: SpanUtils
) {
    val model: IMMessageVo = adapter.getItem(index)
    // When cardMessage is null the text is not stored, but the spannable is still replaced and the
    // item is still refreshed.
    model.cardMessage?.text = textItems
    model.cardMessageSpannable = spanUtils.create()
    val payload = Bundle()
    // The bind code can recognise this update by the key alone, and the value 0 has no meaning of
    // its own.
    payload.putLong("UpdateCardMessageContent", 0L)
    adapter.notifyItemChanged(index, payload)
}
