/*
 * Holds the names of shared request headers as string constants, so every caller uses the same
 * spelling for each key.
 */
package com.im.common.oss.constant

/**
 * 公共请求头
 *
 */
object HeaderConstant {

    const val OVER = "over"

    // 版本号
    const val VERSION = "version"

    // 语言
    const val LANG = "lang"

    // 请求ID
    const val REQ_ID = "req-id"

    // 设备信息
    const val OS = "os"

    //  设备名字
    const val DEVICE_NAME = "device-name"

    const val AK = "ak"

    const val CONTENT_TYPE = "Content-Type"
}
