/*
 * Header name keys for IM requests; CURRENT_ID uses the short key tn rather than a descriptive
 * name.
 */
package com.im.sdk.constant

object IMHeaderConstant {
    const val REQ_ID = "req-id"
    const val CURRENT_ID = "tn"
    const val DEVICE_ID = "device-id"
    const val AK = "ak"
    const val VERSION = "version"
    const val OS = "os"
    const val DEVICE_NAME = "device-name"
    const val OVER = "over"
    const val LANG = "lang"
    const val CONTENT_TYPE = "Content-Type"
}
