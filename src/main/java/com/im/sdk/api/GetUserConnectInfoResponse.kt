/*
 * Decoded response holding connect-info items, with JSON key err_code read into status, which
 * defaults to zero.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GetUserConnectInfoResponse(
    val items: MutableList<GetUserConnectInfoItem>? = null,
    @SerializedName("err_code")
    var status: Int? = 0
)
