/*
 * Request body whose mids list serializes under the JSON key "ids".
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GetMessageStatusRequest(
    @SerializedName("ids") var mids: List<String>? = null
)
