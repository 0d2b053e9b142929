/*
 * Gson body of chat IDs plus message IDs sent under except_mids; both lists default to null.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RevokeMessageByChatIdsRequest(
        @SerializedName("chat_ids")
        var chatIds: MutableList<String>? = null,
        @SerializedName("except_mids")
        var mids: MutableList<String>? = null
)
