// Stand-in for com.drake.spannable (replaceSpan), which no registry here serves.
package com.drake.spannable

import android.text.SpannableStringBuilder
import android.text.Spanned

/**
 * Returns a copy of this text in which every match of [regex] carries the span that [spanFactory]
 * gives for it; a match for which it gives null is left as it was.
 */
fun CharSequence.replaceSpan(regex: Regex, spanFactory: (MatchResult) -> Any?): CharSequence {
    val builder = SpannableStringBuilder(this)
    for (match in regex.findAll(this)) {
        val span = spanFactory(match) ?: continue
        builder.setSpan(span, match.range.first, match.range.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return builder
}
