/*
 * Maps each IMThemeColorType constant to a new theme-color object and wraps it in an
 * IMThemeColorModel. Image views read the current model from IMThemeUtils.
 */
package com.im.sdk.view.theme

import androidx.appcompat.widget.AppCompatImageView
import com.im.sdk.view.theme.theme.IMBaseThemeColor
import com.im.sdk.view.theme.theme.IMDefaultThemeColor
import com.im.sdk.view.theme.theme.IMFirstThemeColor
import com.im.sdk.view.theme.theme.IMSecondThemeColor

/**
 * 颜色与皮肤主题配置
 */
internal fun IMThemeColorType.getIMTheme(): IMBaseThemeColor {
    // The when has no else branch, so adding an IMThemeColorType constant fails to compile until
    // it is mapped here. Each call builds a new instance.
    return when (this) {
        IMThemeColorType.default0 -> {
            IMDefaultThemeColor()
        }
        IMThemeColorType.theme1 -> {
            IMFirstThemeColor()
        }
        IMThemeColorType.theme2 -> {
            IMSecondThemeColor()
        }
    }
}

internal fun IMThemeColorType.getIMThemeColorModel(): IMThemeColorModel {
    return IMThemeColorModel(this.getIMTheme())
}


internal fun AppCompatImageView.theme(
): IMThemeColorModel {
    // The receiver view is not used; every view gets the same shared model.
    return IMThemeUtils.getInstance1().colorModel
}
