/*
 * Converts resource ids and dp values into pixels, colors, strings and drawables through the
 * application context, and sets one slot of an AppCompatTextView's compound drawables. Each
 * drawable setter resolves or takes a drawable and gives it bounds. It passes the other three
 * slots back as read from compoundDrawablesRelative, so only the targeted slot changes. An id of 0
 * resolves to null, which clears that slot.
 */
package com.im.sdk.view.ext

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape

import android.text.SpannableStringBuilder
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.SizeUtils
import com.im.common.utils.ExpressionUtils
import com.im.sdk.R

/**
 * The fractional part is dropped before lookup, so 12.7f looks for a dimen named dp_12. Only
 * values with a matching dp_N dimen in the app resources resolve, and the result is that
 * resource's rounded pixel size rather than a dp × density calculation.
 */
fun Float.dpToPx(): Int{
    return com.blankj.utilcode.util.Utils.getApp().resources.getDimensionPixelSize(
            ResourceUtils.getDimenIdByName("dp_${this.toInt()}")
    )
}

/**
 * Returns the unrounded pixel value, unlike dpToPx, which rounds through getDimensionPixelSize.
 */
fun @receiver:DimenRes Int.getDimension(): Float {
    return com.blankj.utilcode.util.Utils.getApp().resources.getDimension(this)
}

/**
 * A message's text as the lists show it: its emoji codes drawn as 16dp images.
 */
fun Int.convertText(text: CharSequence?): CharSequence? {
    // Null text passes through as null. Otherwise the text is copied into a
    // SpannableStringBuilder, so emoji spans go onto the copy and not onto the caller's text.
    if (text == null) return null
    // The same size is used for width and height, so each emoji image is square.
    val size = com.blankj.utilcode.util.Utils.getApp().resources.getDimensionPixelSize(R.dimen.dp_16)
    return ExpressionUtils.instance1.createEmoji(SpannableStringBuilder(text), size, size)
}

fun @receiver:DrawableRes Int.getDrawable(): Drawable? {
    // 0 is treated as "no drawable" and returns null without calling ContextCompat. Lookups use
    // the application context, so theme attributes resolve against the app theme rather than an
    // activity's theme.
    return if (this == 0) null else ContextCompat.getDrawable(
            com.blankj.utilcode.util.Utils.getApp(),
            this
    )
}

fun @receiver:DrawableRes Int.getDrawableThrow(): Drawable? {
    // Same lookup as getDrawable, but an id of 0 throws instead of returning null, for callers
    // that need a missing id to fail.
    if (this == 0) throw Exception()
    return ContextCompat.getDrawable(
            com.blankj.utilcode.util.Utils.getApp(),
            this
    )
}

fun @receiver:ColorRes Int.getColor(): Int {
    return ContextCompat.getColor(com.blankj.utilcode.util.Utils.getApp(), this)
}

fun @receiver:StringRes Int.getString(): String {
    return com.blankj.utilcode.util.Utils.getApp().getString(this)
}

/**
 * 通过LeftDrawableId设置当前TextView的DrawableLeft
 */
fun AppCompatTextView.setDrawableLeft(@DrawableRes leftDrawableId: Int) {
    // An id of 0 yields null, so this call also clears the left slot.
    val drawable: Drawable? = leftDrawableId.getDrawable()
    drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)//必须将drawable设置边界
    setCompoundDrawables(drawable, compoundDrawablesRelative[1], compoundDrawablesRelative[2], compoundDrawablesRelative[3])//TextView中的drawable顺序是 左 上 右 下
}

fun AppCompatTextView.setDrawableLeft(drawable: Drawable?) {
    drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)//必须将drawable设置边界
    setCompoundDrawables(drawable, compoundDrawablesRelative[1], compoundDrawablesRelative[2], compoundDrawablesRelative[3])//TextView中的drawable顺序是 左 上 右 下
}

/**
 * The bounds come from w and h in pixels rather than the drawable's minimum size. Passing 24, 24
 * draws a 24×24 image whatever its intrinsic size.
 */
fun AppCompatTextView.setDrawableLeft(@DrawableRes leftDrawableId: Int, w: Int, h: Int) {
    val drawable: Drawable? = leftDrawableId.getDrawable()
    drawable?.setBounds(0, 0, w, h)//必须将drawable设置边界
    setCompoundDrawables(drawable, compoundDrawablesRelative[1], compoundDrawablesRelative[2], compoundDrawablesRelative[3])//TextView中的drawable顺序是 左 上 右 下
}

/**
 * With a non-null drawable, the left slot is always filled. Its size is the drawable's minimum
 * width and height, which Drawable reports as the intrinsic size, or 0 when there is none.
 */
fun AppCompatTextView.setDrawableLeftDrawable(drawable: Drawable) {
    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)//必须将drawable设置边界
    setCompoundDrawables(
            drawable,
            compoundDrawablesRelative[1],
            compoundDrawablesRelative[2],
            compoundDrawablesRelative[3]
    )//TextView中的drawable顺序是 左 上 右 下
}

/**
 * 通过TopDrawableId设置当前TextView的DrawableTop
 */
fun AppCompatTextView.setDrawableTop(@DrawableRes topDrawableId: Int) {
    val drawable: Drawable? = topDrawableId.getDrawable()
    drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)//必须将drawable设置边界
    setCompoundDrawables(compoundDrawablesRelative[0], drawable, compoundDrawablesRelative[2], compoundDrawablesRelative[3])//TextView中的drawable顺序是 左 上 右 下
}

/**
 * 通过RightDrawableId设置当前TextView的DrawableRight
 */
fun AppCompatTextView.setDrawableRight(@DrawableRes rightDrawableId: Int) {
    val drawable: Drawable? = rightDrawableId.getDrawable()
    // Both branches keep the other three slots. The null branch, reached for id 0, removes the
    // right drawable.
    drawable?.let {
        it.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)//必须将drawable设置边界
        setCompoundDrawables(compoundDrawablesRelative[0], compoundDrawablesRelative[1], drawable, compoundDrawablesRelative[3])
    } ?: kotlin.run {
        setCompoundDrawables(compoundDrawablesRelative[0], compoundDrawablesRelative[1], null, compoundDrawablesRelative[3])//TextView中的drawable顺序是 左 上 右 下
    }

}

/**
 * 通过BottomDrawableId设置当前TextView的DrawableBottom
 */
fun AppCompatTextView.setDrawableBottom(@DrawableRes bottomDrawableId: Int) {
    val drawable: Drawable? = bottomDrawableId.getDrawable()
    drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)//必须将drawable设置边界
    setCompoundDrawables(compoundDrawablesRelative[0], compoundDrawablesRelative[1], compoundDrawablesRelative[2], drawable)//TextView中的drawable顺序是 左 上 右 下
}

fun AppCompatTextView.setDrawableRight(drawable: Drawable) {
    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)//必须将drawable设置边界
    setCompoundDrawables(
            compoundDrawablesRelative[0], compoundDrawablesRelative[1], drawable, compoundDrawablesRelative[3]
    )//TextView中的drawable顺序是 左 上 右 下
}

fun getShapeRadiusDrawable(r: Int, color: Int) {
    val drawable = ShapeDrawable(RectShape())
    drawable.paint.color = color
    val rect = Rect()
    rect.top = SizeUtils.dp2px(r.toFloat())
    rect.left = SizeUtils.dp2px(r.toFloat())
    rect.bottom = SizeUtils.dp2px(r.toFloat())
    rect.right = SizeUtils.dp2px(r.toFloat())
    drawable.bounds = rect

}
