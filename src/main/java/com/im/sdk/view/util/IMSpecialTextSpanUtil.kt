/*
 * A ClickableSpan that only styles text. It paints the given color and underlines only when asked.
 * It keeps the matched text and a type code taken from its companion constants, and its own click
 * does nothing.
 */
package com.im.sdk.view.util

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class IMSpecialTextSpanUtil(
    val specialText: String,
    val color: Int,
    val type: Int,
    private val underlineVisible: Boolean = false
) : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = underlineVisible
    }

    override fun onClick(widget: View) {}
    companion object{
        //被@提及人
        const val SPECIAL_MENTION = 0
        //话题
        const val SPECIAL_TOPIC = 1
        //视频
        const val SPECIAL_VIDEO = 2
        //地图
        const val SPECIAL_LOCATION = 3
        //链接
        const val SPECIAL_LINK = 4
        //查看详情
        const val SPECIAL_COMMENT_DETAIL = 100
        //点击查看更多
        const val SPECIAL_VIEW_MORE=10
    }
}
