/*
 * Request body for clearing messages: the chat ids to clear, and message ids sent under
 * except_mids.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ClearMessageByChatIdsRequest(
    @SerializedName("chat_ids")
    var chatIds: MutableList<String>? = null,
    @SerializedName("except_mids")
    var mids: MutableList<String>? = null
)
