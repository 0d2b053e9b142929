/*
 * Batch response pairing per-chat change-log items with the server's error code and message; items
 * may be null.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ChatChangeLogsResponse(
    @SerializedName("items")
    var items: MutableList<ChatChangeLogsItemResponse>? = null,

    @SerializedName("err_code")
    var errorCode: Int? = 0,

    @SerializedName("err_msg")
    var errorMsg: String? = "",

    )
