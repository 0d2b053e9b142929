/*
 * Request body whose list of chat ids is serialized under the chat_id key.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GetChatSettingsRequest(
    @SerializedName("chat_id")
    var chatId: List<String>?
)
