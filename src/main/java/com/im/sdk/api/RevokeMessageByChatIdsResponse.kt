/*
 * Gson-read reply of err_code and err_msg; fields absent from the JSON keep the defaults 0 and
 * empty string.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RevokeMessageByChatIdsResponse(
        @SerializedName("err_code")
        var errorCode: Int? = 0,
        @SerializedName("err_msg")
        var errorMsg: String? = ""
)
