/*
 * Request body for sending a chat message; SerializedName gives three fields snake_case keys, and
 * only sendTime has no default, so callers must supply it.
 */
package com.im.sdk.api

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class SendMessageRequest(
    var mid: String? = "",
    var amid: String? = "",
    @SerializedName("achat_id")
    var aChatId: String? = "",
    @SerializedName("chat_id")
    var chatId: String? = "",
    var content: String? = "",
    var type: Int? = 1,
    var extra: String? = null,
    @SerializedName("send_time")
    var sendTime: Long,
)
