/*
 * Binds an avatar to auid; toString prints both for logs.
 */
package com.im.sdk.dto

class IMUserAvatarInfo(var auid: String, var userAvatarInfo: IMAvatar) {
    override fun toString(): String {
        return "auid = $auid avatar = $userAvatarInfo"
    }
}
