/*
 * A page of sequence entries plus an is_end flag and the server's err_code and err_msg, which map
 * onto errorCode and errorMsg.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MessageSequenceV2Response(
    var items: List<MessageSequenceV2ItemResponse>? = null,
    @SerializedName("is_end")
    var isEnd: Boolean = false,
    @SerializedName("err_code")
    var errorCode: Int? = 0,
    @SerializedName("err_msg")
    var errorMsg: String? = "",
)
