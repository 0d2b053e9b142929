/*
 * Mutable holder for a group's id, name and avatar, where groupId defaults to an empty string.
 */
package com.im.sdk.db.model

class IMConversationSnapShotEntity {
    var groupId = ""
    var name: String? = null
    var avatar: String? = null
}
