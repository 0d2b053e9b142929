/*
 * Applies one regex rule, given as an id and a pattern, to the message content. Each
 * case-insensitive match gets a span from HandleMessageRegexSpanFactory, and the result is stored
 * in the shared regexText holder.
 */
package com.im.sdk.view.logic

import com.drake.spannable.replaceSpan
import com.im.sdk.config.IMUiSetting
import com.im.sdk.view.ChatView
import com.im.sdk.view.vo.IMMessageVo
import kotlin.jvm.internal.Ref

// 处理正则文本
internal class HandleMessageRegexReplacer(val regexText: Ref.ObjectRef<CharSequence?>,
                                    val content: CharSequence?,
                                    val uiSetting: IMUiSetting,
                                    val delegate: ChatView.ChatDelegate?,
                                    val imMessageVo: IMMessageVo) : (String, String) -> Unit {
    override fun invoke(id: String, it: String) {
        // This reads from content rather than regexText, so each call replaces what an earlier
        // call stored. A null content stores null, and an invalid pattern throws from toRegex.
        regexText.element = content?.replaceSpan(it.toRegex(RegexOption.IGNORE_CASE), spanFactory = HandleMessageRegexSpanFactory(uiSetting, delegate, imMessageVo, id))
    }
}
