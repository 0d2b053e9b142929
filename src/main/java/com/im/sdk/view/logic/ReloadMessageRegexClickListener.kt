/*
 * Handles a click on a highlighted regex match by calling the SDK's rexMessageBlock with the
 * message's amid, the rule id and the matched text.
 */
package com.im.sdk.view.logic

import android.view.View
import com.im.sdk.IMSdk
import com.im.sdk.view.vo.IMMessageVo

// 点击事件
internal class ReloadMessageRegexClickListener(val imSdk: IMSdk,
                                               val imMessageVo: IMMessageVo,
                                               val id: String,
                                               val matchResult: MatchResult) : (View) -> Unit {
    override fun invoke(it: View) {
        // The SDK block is used here in place of a ChatDelegate, and nothing happens while that
        // block is null.
        imSdk.rexMessageBlock?.invoke(imMessageVo.amid, id, matchResult.value)
    }
}
