package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The mids whose messages /getMessageInfo returns; sent as "ids", like GetMessageStatusRequest.
 */
@Keep
data class MessageInfoRequest(
    @SerializedName("ids") var mids: List<String>? = null
)
