/*
 * Stores one chat's settings as decoded from JSON, and converts them into a conversation entity.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.im.sdk.db.model.IMConversationEntity

@Keep
data class GetGroupConvSettingsItem(
    @SerializedName("background")
    var background: String? = null,

    @SerializedName("chat_id")
    var chatId: String? = "",

    @SerializedName("create_time")
    var createTime: Long? = 0,

    @SerializedName("is_mute_notify")
    var isMuteNotify: Int? = 0,

    @SerializedName("is_show_name")
    var isShowName: Int? = 0,

    @SerializedName("is_top")
    var isTop: Int? = 0,

    @SerializedName("top_time")
    var topTime: Long? = 0,

    @SerializedName("mute_time")
    var muteTime: Long? = 0,

    @SerializedName("uid")
    var uid: String? = "",

    @SerializedName("update_time")
    var updateTime: Long? = 0,

    @SerializedName("hide_sequence")
    var hideSequence: Long? = 0
) {
    /**
     * A null chatId or uid becomes an empty string, and a null isMuteNotify becomes 0 in isMute.
     * isTop, topTime and hideSequence are copied as they are, nulls included. background,
     * createTime, isShowName, muteTime and updateTime are not carried over.
     */
    fun toGroupConversationEntity(): IMConversationEntity {
        return IMConversationEntity(
            chatId = this.chatId ?: "",
            uid = this.uid ?: "",
            isMute = isMuteNotify ?: 0,
            isTop = isTop,
            topTime = topTime,
            hideSequence = hideSequence
        )
    }
}
