/*
 * Carries one group's avatar, id, name and membership flag, and maps them into a conversation
 * entity or a chat list item.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.im.common.toJson
import com.im.sdk.db.model.IMConversationEntity

@Keep
data class GetGroupListNameItem(
    @SerializedName("avatar")
    var avatar: UserExtInfoAvatar? = null,

    @SerializedName("id")
    var id: String? = "",

    @SerializedName("name")
    var name: String? = "",

    @SerializedName("is_in")
    var isExistInGroup: Int? = 1,
) {
    /**
     * Both chat id fields take the group id; a null id or name becomes empty, and the avatar is
     * kept as JSON text or null.
     */
    fun toGroupConversationEntity(): IMConversationEntity {
        return IMConversationEntity(
            chatId = id ?: "",
            aChatId = id ?: "",
            name = name ?: "",
            avatar = avatar?.let { it.toJson().toString() },
        )
    }

    /**
     * Only chatId and the membership flag are set; other fields keep their defaults.
     */
    fun toGroupInfoItem(): GetChatListItemResponse {
        return GetChatListItemResponse().apply {
            chatId = id
            isExistInGroup = this@GetGroupListNameItem.isExistInGroup
        }
    }
}
