package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One item of /getMessageIds: a message id and its sequence.
 */
@Keep
data class MessageSequenceItemResponse(
    @SerializedName("id")
    var mid: String? = null,
    var sequence: Long? = null,
)
