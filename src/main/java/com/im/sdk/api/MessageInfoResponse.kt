package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A nonzero errorCode is a failure even when items come back.
 */
@Keep
data class MessageInfoResponse(
    var items: List<MessageInfoItem>? = null,
    @SerializedName("err_code")
    var errorCode: Int? = 0,
)
