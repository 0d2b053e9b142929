/*
 * Gson model for the items of a new_msg push, read for its chat id and sequence.
 */
package com.im.sdk.push

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, with an empty or zero default.
 */
@Keep
data class NewMessagePushDto(
    @SerializedName("chat_id")
    var chatId: String? = "",
    @SerializedName("create_time")
    var createTime: Long? = 0,
    @SerializedName("id")
    var id: String? = "",
    @SerializedName("content")
    var content: String? = "",
    @SerializedName("sender_id")
    var senderId: String? = "",
    @SerializedName("sequence")
    var sequence: Long? = 0,
    @SerializedName("type")
    var type: Int? = 0
)
