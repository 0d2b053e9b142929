/*
 * Gson-serialized request item naming one chat and the highest sequence number the client already
 * holds for it.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ChatChangeLogsItemRequest(
    @SerializedName("chat_id")
    var chatId: String = "",

    @SerializedName("max_sequence")
    var maxSequence: Long = 0,
)
