/*
 * Request body naming a chat by chat_id, with a timestamp that defaults to 0.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ChatActiveRequest(
    @SerializedName("chat_id")
    var chatId: String? = null,
    @SerializedName("timestamp")
    var timestamp: Long = 0L,
)
