/*
 * Status of one message: the JSON key id maps to mid, while isRead has no explicit JSON key name.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MessageStatusItem(
    @SerializedName("id")
    var mid: String? = null,
    @SerializedName("status")
    var status: Int? = 0,
    var isRead: Int? = 0,
)
