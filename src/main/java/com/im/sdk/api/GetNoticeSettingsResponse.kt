/*
 * Gson response listing notice template items, with err_code and err_msg mapped to errorCode and
 * errorMsg.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GetNoticeSettingsResponse(
    var items: MutableList<GetNoticeSettingsItem>?,
    @SerializedName("err_code") var errorCode: Int? = 0,
    @SerializedName("err_msg") var errorMsg: String? = ""
)
