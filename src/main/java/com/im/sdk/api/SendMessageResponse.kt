/*
 * Response to a message send, with err_code, err_msg and is_suc mapped to Kotlin names and every
 * field nullable with a default.
 */
package com.im.sdk.api

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class SendMessageResponse(
    @SerializedName("err_code")
    var errorCode: Int? = 0,
    var sequence: Long? = 0,
    @SerializedName("err_msg")
    var errorMsg: String? = "",
    @SerializedName("is_suc")
    var isSuc: Int? = 0,
    var reason: String? = "",
)
