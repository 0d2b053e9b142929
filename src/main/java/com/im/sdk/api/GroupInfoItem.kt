/*
 * Decoded group description, with JSON key is_in mapped to isExistInGroup, that can be turned into
 * an IMConversationEntity.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.im.common.toJson
import com.im.sdk.db.model.IMConversationEntity

@Keep
data class GroupInfoItem(
    @SerializedName("avatar")
    var avatar: UserExtInfoAvatar? = null,
    @SerializedName("id")
    var id: String? = "",
    @SerializedName("name")
    var name: String? = "",
    @SerializedName("uid")
    var uid: String? = "",
    @SerializedName("is_in")
    var isExistInGroup: Int? = 0
) {
    /**
     * Fills a new entity: id becomes chatId, null strings become empty, and avatar is stored as
     * its JSON string or stays null; isExistInGroup is not copied.
     */
    fun toGroupConversationEntity(): IMConversationEntity {
        val entity = IMConversationEntity()
        entity.chatId = id ?: ""
        entity.uid = this.uid ?: ""
        entity.name = this.name ?: ""
        entity.avatar = this.avatar?.let { it.toJson().toString() }
        return entity
    }

}
