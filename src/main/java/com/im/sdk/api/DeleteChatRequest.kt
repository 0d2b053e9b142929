/*
 * Body of the deleteChat call. DeleteChat sets exceptMids only when its list is non-empty.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DeleteChatRequest (
    @SerializedName("chat_id")
    var chatId: String,
    @SerializedName("hide_sequence")
    var hideSequence: Long,
    @SerializedName("except_mids")
    var exceptMids: List<String>? = null
)
