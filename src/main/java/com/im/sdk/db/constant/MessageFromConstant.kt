/*
 * Client platform codes 1 to 4 for iOS, Android, Windows and Mac.
 */
package com.im.sdk.db.constant

object MessageFromConstant {
    const val FROM_IOS = 0x01
    const val FROM_ANDROID = 0x02
    const val FROM_WIN = 0x03
    const val FROM_MAC = 0x04

}
