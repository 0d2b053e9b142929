/*
 * One sequence entry; the JSON keys id and is_read map onto mid and isRead.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MessageSequenceV2ItemResponse(
    @SerializedName("id")
    var mid: String? = null,
    var sequence: Long? = null,
    @SerializedName("is_read")
    var isRead: Int? = 0,
    var status: Int? = 0,
)
