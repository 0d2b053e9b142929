/*
 * Represents an @-mentioned user as an attached span whose visible text is a blue "@name" padded
 * with spaces, and detects when edits have changed that text.
 */
package com.im.sdk.view.vo

import android.text.Spannable
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SpanUtils
import com.im.sdk.R
import com.im.sdk.view.util.at.IMDataBindingSpan
import com.im.sdk.view.util.at.IMDirtySpan

class IMAtUserVo(var uid: String?, var name: String?): IMDataBindingSpan, IMDirtySpan {
    /**
     * Builds a new span on each read; a null name renders as "null", since Kotlin's toString on
     * null returns that.
     */
    val spannedName: Spannable
        get() = SpanUtils()
            .append(" ")
            .append("@")
            .setForegroundColor(ColorUtils.getColor(R.color.theme_color_blue))
            .append(name.toString())
            .setForegroundColor(ColorUtils.getColor(R.color.theme_color_blue))
            .append("  ")
            .create()

    override fun isDirty(text: Spannable): Boolean {
        val atStart = text.getSpanStart(this@IMAtUserVo)
        val atEnd = text.getSpanEnd(this@IMAtUserVo)
        val atSpan = SpanUtils()
            .append(" ")
            .append("@")
            .setForegroundColor(ColorUtils.getColor(R.color.theme_color_blue))
            .append(name.toString())
            .setForegroundColor(ColorUtils.getColor(R.color.theme_color_blue))
            .append("  ")
        // Dirty only when attached (start and end not -1) and covered text differs from the
        // rendering, e.g. " @Ann  " edited to " @An  ".
        return atStart >= 0 && atEnd >=0 && !text.subSequence(atStart, atEnd).toString().equals(atSpan.create().toString())
    }
}
