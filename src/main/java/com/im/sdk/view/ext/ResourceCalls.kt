package com.im.sdk.view.ext

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.StringRes

// The plain-call forms of the resource extensions in TmmResourceUtils.kt, as the views call them;
// getDimension gives the pixel size, as its callers set paddings, widths and margins with it.

fun dpToPx(dp: Float): Int = dp.dpToPx()

fun getDimension(@DimenRes id: Int): Int =
    com.blankj.utilcode.util.Utils.getApp().resources.getDimensionPixelSize(id)

fun getColor(@ColorRes id: Int): Int = id.getColor()

fun getString(@StringRes id: Int): String = id.getString()

fun convertText(type: Int, text: CharSequence?): CharSequence? = type.convertText(text)
