/*
 * Integer codes for SDK initialization state, from origin (0) through token error (5).
 */
package com.im.sdk.logic.constant

object InitSdkConstant {
    const val INIT_SDK_ORIGIN = 0

    const val INIT_SDK_LOGGING = 1

    const val INIT_SDK_SUCCESS = 2

    // 更新失败或者有更新登录失败都是这个
    const val INIT_SDK_FAIL = 3

    const val INIT_SDK_UPGRADE = 4
    const val INIT_SDK_TOKEN_ERROR = 5
}
