/*
 * Read flag for a message: 0 means unread, 1 read.
 */
package com.im.sdk.logic.constant

object MessageReadStatus {
    const val NOT_READ = 0
    const val IS_READ = 1
}
