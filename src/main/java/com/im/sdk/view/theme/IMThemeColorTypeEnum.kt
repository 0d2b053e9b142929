package com.im.sdk.view.theme

/**
 * The bundled looks: default0 (IMDefaultThemeColor), theme1 (IMFirstThemeColor), theme2
 * (IMSecondThemeColor); getIMTheme maps each to its colours.
 */
enum class IMThemeColorType {
    default0,
    theme1,
    theme2
}
