/*
 * Groups a conversation's display name and avatar under one mutable item. Both values are
 * nullable, and the name defaults to an empty string.
 */
package com.im.sdk.dto

class IMConversationInfo(var aChatId: String, var item: IMConversationInfoItem) {

    class IMConversationInfoItem(
        var avatarInfo: IMAvatar? = null,
        var name: String? = ""
    )

    override fun toString(): String {
        return "IMConversationInfo(aChaId='$aChatId', name = ${item.name} avatar = ${item.avatarInfo})"
    }
}
