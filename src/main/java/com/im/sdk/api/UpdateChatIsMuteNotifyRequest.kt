package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * isMuteNotify: 1 mutes the chat, 0 unmutes it.
 */
@Keep
data class UpdateChatIsMuteNotifyRequest(
    @SerializedName("chat_id")
    var chatId: String? = null,
    @SerializedName("is_mute_notify")
    var isMuteNotify: Int = 0,
)
