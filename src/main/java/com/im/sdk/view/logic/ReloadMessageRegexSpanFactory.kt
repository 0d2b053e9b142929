/*
 * Makes one HighlightSpan for each match, in the configured regex color, whose click goes to
 * ReloadMessageRegexClickListener and so reaches the SDK's rexMessageBlock.
 */
package com.im.sdk.view.logic

import com.drake.spannable.span.HighlightSpan
import com.im.sdk.IMSdk
import com.im.sdk.config.IMUiSetting
import com.im.sdk.view.vo.IMMessageVo

// 设置高亮公式
internal class ReloadMessageRegexSpanFactory(val uiSetting: IMUiSetting,
                                             val imSdk: IMSdk,
                                             val imMessageVo: IMMessageVo,
                                             val id: String) : (MatchResult) -> Any? {
    override fun invoke(it: MatchResult): Any? {
        // A fresh listener is made for each match, so each span carries its own MatchResult.
        return HighlightSpan(uiSetting.textMessageRegex.textMessageRegexColor, clickSpan = ReloadMessageRegexClickListener(imSdk, imMessageVo, id, it))
    }
}
