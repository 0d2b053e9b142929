/*
 * Holds a parsed reply with a numeric code (default 0) and optional member-id items.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GetChatsMemberIdsResponse(
    @SerializedName("code")
    var code: Int? = 0,
    val items: List<GetChatsMemberIdsItemResponse>? = null
)
