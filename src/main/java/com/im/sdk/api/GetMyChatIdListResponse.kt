/*
 * Gson response holding chat id strings, with err_code and err_msg mapped to errorCode and
 * errorMsg.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GetMyChatIdListResponse(
    val items: MutableList<String>? = null,
    @SerializedName("err_code") var errorCode: Int? = 0,
    @SerializedName("err_msg") var errorMsg: String? = ""
)
