/*
 * Pairs a conversation id with an optional avatar, which can be set or replaced later.
 */
package com.im.sdk.dto

class IMConversationAvatarInfo(val aChatId: String, var avatarInfo: IMAvatar? = null) {

    override fun toString(): String {
        return "IMConversationNameInfo( aChatId='$aChatId', avatarInfo='$avatarInfo')"
    }
}
