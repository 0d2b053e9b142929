/*
 * Wraps an avatar source given as a file path, a resource id or raw bytes. Each constructor fills
 * just one field, and isAvailable reports whether any usable source exists.
 */
package com.im.sdk.dto

import com.blankj.utilcode.util.FileUtils

class IMAvatar {

    var avatarPath: String? = null
    var avatarResource: Int? = null
    var avatarByteArray: ByteArray? = null

    constructor(path: String) {
        avatarPath = path
    }

    constructor(resourceId: Int) {
        avatarResource = resourceId
    }

    constructor(avatarBateArray: ByteArray) {
        avatarByteArray = avatarBateArray
    }

    /**
     * Checks the sources in the order bytes, path, resource. Any non-null byte array passes;
     * otherwise a non-blank path to an existing file passes; otherwise a resource id other than 0
     * passes. For example, IMAvatar(0) returns false.
     */
    fun isAvailable(): Boolean {
        if (avatarByteArray == null) {
            if (avatarPath.isNullOrBlank() || !FileUtils.isFileExists(avatarPath)) {
                if (avatarResource == null || avatarResource == 0) {
                    return false
                }
            }
        }
        return true
    }

    override fun toString(): String {
        return "avatarPath = $avatarPath avatarResource = $avatarResource avatarBateArray = $avatarByteArray"
    }

}
