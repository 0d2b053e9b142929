/*
 * One change-log entry pairing a user id with a status, which falls back to 1 when the JSON omits
 * it.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ChatChangeLogsItems(
    @SerializedName("uid")
    var uid: String = "",

    @SerializedName("status")
    var status: Int = 1
)
