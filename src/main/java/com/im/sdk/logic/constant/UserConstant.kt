/*
 * Holds a fixed third-party user ID as a string constant.
 */
package com.im.sdk.logic.constant

object UserConstant {
    // 第三方用户id
    const val THIRD_USER_ID = "33b1hvbe9lxf"//第三方用户ID
}
