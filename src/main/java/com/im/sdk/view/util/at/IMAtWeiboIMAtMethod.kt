package com.im.sdk.view.util.at

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import com.im.sdk.view.vo.IMAtUserVo

/**
 * Makes the text of a mention: the user's spannedName, covered by the user itself as a span
 * (IMAtUserVo is the IMDataBindingSpan and IMDirtySpan of its mention).
 */
class IMAtWeiboIMAtMethod {
    fun newSpannable(userVo: IMAtUserVo): Spannable {
        val spannable = SpannableString(userVo.spannedName)
        spannable.setSpan(userVo, 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }
}
