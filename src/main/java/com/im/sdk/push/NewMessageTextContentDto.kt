/*
 * Gson model for the text field of a message content.
 */
package com.im.sdk.push

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NewMessageTextContentDto(
    @SerializedName("text")
    var text: String? = "",
)
