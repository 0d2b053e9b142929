/*
 * Status list plus err_code; errCode has no default, so Kotlin callers must supply it.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MessageStatusResponse(
    var items: List<MessageStatusItem>? = null,
    @SerializedName("err_code")
    var errCode: Int?,
)
