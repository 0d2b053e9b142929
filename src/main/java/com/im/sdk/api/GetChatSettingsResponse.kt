/*
 * Holds the settings items and reads the JSON err_code key into status.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GetChatSettingsResponse(
    val items: List<GetChatSettingsItem>? = null,
    @SerializedName("err_code")
    var status: Int? = 0
)
