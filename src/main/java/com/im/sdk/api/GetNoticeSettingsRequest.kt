/*
 * Request body that sends the highest stored template sequence as the JSON field sequence.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GetNoticeSettingsRequest(
    @SerializedName("sequence")
    var sequence: Long? = 0L
)
