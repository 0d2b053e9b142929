/*
 * Wraps the per-chat request items; with no SerializedName, the JSON key is chat.
 */
package com.im.sdk.api

import androidx.annotation.Keep

@Keep
data class ChatChangeLogsRequest(
    var chat: List<ChatChangeLogsItemRequest>? = null
)
