/*
 * Has the same err_code and err_msg shape as ConnResponse, with errorCode defaulting to 0 and
 * errorMsg to empty.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CreateChatResponse(
    @SerializedName("err_code")
    var errorCode: Int? = 0,
    @SerializedName("err_msg")
    var errorMsg: String? = ""
)
