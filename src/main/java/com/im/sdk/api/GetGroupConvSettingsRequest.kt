/*
 * Request body whose chat_id key carries the chat id list, possibly null.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GetGroupConvSettingsRequest(
    @SerializedName("chat_id")
    var chatId: MutableList<String>?
)
