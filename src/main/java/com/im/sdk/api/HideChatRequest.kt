/*
 * Request body for the hide call, sent under the keys chat_id and hide_sequence.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class HideChatRequest(
    @SerializedName("chat_id")
    var chatId:String,
    @SerializedName("hide_sequence")
    var hideSequence:Long
)
