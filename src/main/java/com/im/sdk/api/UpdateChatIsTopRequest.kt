package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * isTop: 1 pins the chat, 0 unpins it; topTime is when the user did so.
 */
@Keep
data class UpdateChatIsTopRequest(
    @SerializedName("chat_id")
    var chatId: String? = null,
    @SerializedName("is_top")
    var isTop: Int = 0,
    @SerializedName("top_time")
    var topTime: Long = 0,
)
