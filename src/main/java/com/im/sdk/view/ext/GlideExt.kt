/*
 * Sets a Glide request's error or placeholder drawable. A bitmap from the UI settings is used
 * first, with a resource id as the fallback. Both functions follow the same path: a zero resource
 * selects the square no-logo drawable, and a failed bitmap conversion falls back to that resource.
 */
package com.im.sdk.view.ext

import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.RequestBuilder
import com.im.sdk.R
import com.im.sdk.config.IMUiSetting

fun <T> RequestBuilder<T>.setErrorHolder(
    resource: Int = 0,
    imUiSetting: IMUiSetting? = null
): RequestBuilder<T> {
    // Zero is the default argument, so calling without a resource gets the built-in square
    // placeholder.
    val errorHolderDrawable =
        if (resource != 0) {
            resource
        } else {
            R.drawable.im_layer_placeholder_square_no_logo
        }

    return if (imUiSetting?.defaultErrorImage != null) {
        try {
            this.error(ImageUtils.bitmap2Drawable(imUiSetting.defaultErrorImage))
        } catch (e: Exception) {
            this.error(errorHolderDrawable)
        }
    } else {
        this.error(errorHolderDrawable)
    }
}

fun <T> RequestBuilder<T>.setPlaceholder(
    resource: Int = 0,
    imUiSetting: IMUiSetting? = null
): RequestBuilder<T> {
    val errorHolderDrawale =
        if (resource != 0) {
            resource
        } else {
            R.drawable.im_layer_placeholder_square_no_logo
        }
    // The placeholder also reads defaultErrorImage, so one configured bitmap serves as both
    // placeholder and error image.
    return if (imUiSetting?.defaultErrorImage != null) {
        try {
            this.placeholder(ImageUtils.bitmap2Drawable(imUiSetting.defaultErrorImage))
        } catch (e: Exception) {
            this.placeholder(errorHolderDrawale)
        }
    } else {
        this.placeholder(errorHolderDrawale)
    }
}
