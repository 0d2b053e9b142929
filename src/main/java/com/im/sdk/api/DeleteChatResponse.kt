/*
 * Parsed deleteChat reply; DeleteChat treats a null or zero errorCode as success.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class DeleteChatResponse {
    @SerializedName("err_code")
    var errorCode: Int? = 0
    @SerializedName("err_msg")
    var errorMsg: String? = ""
}
