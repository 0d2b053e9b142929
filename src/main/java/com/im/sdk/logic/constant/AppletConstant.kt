package com.im.sdk.logic.constant

/**
 * Plain integer applet type codes; each must stay distinct.
 */
object AppletConstant {
    const val APPLET_TYPE_GAMES = 1//小程序类型 - 游戏

    const val APPLET_TYPE_SOFTWARE =2 //小程序类型 - 软件
}
