/*
 * Passes the message's amid, the rule id and the tapped match's text to the chat delegate when a
 * highlighted regex match is clicked.
 */
package com.im.sdk.view.logic

import android.view.View
import com.im.sdk.view.ChatView
import com.im.sdk.view.vo.IMMessageVo

// 点击事件
internal class MessageRegexClickListener(val delegate: ChatView.ChatDelegate?,
                                         val imMessageVo: IMMessageVo,
                                         val id: String,
                                         val matchResult: MatchResult) : (View) -> Unit {
    override fun invoke(it: View) {
        // A null delegate makes the click do nothing.
        delegate?.onTextRegexClick(imMessageVo.amid, id, matchResult.value)
    }
}
