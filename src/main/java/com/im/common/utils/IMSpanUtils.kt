package com.im.common.utils

import android.graphics.Bitmap
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import com.blankj.utilcode.util.Utils

/**
 * Builds text made of image spans.
 */
class IMSpanUtils {

    private val builder = SpannableStringBuilder()

    /** An image over the emoji's code, so the text still reads as the code. */
    fun appendImage(bitmap: Bitmap, emoji: ExpressionEmoji): IMSpanUtils =
        append(emoji.code, ImageSpan(Utils.getApp(), bitmap, DynamicDrawableSpan.ALIGN_CENTER))

    /** An image over one object-replacement character; align is a DynamicDrawableSpan alignment. */
    fun appendImage(bitmap: Bitmap, align: Int): IMSpanUtils =
        append("\uFFFC", ImageSpan(Utils.getApp(), bitmap, align))

    fun create(): SpannableStringBuilder = builder

    private fun append(text: String, span: ImageSpan): IMSpanUtils {
        val start = builder.length
        builder.append(text)
        builder.setSpan(span, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }
}
