package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * topSequence orders the user's chat-setting changes.
 */
@Keep
data class UpdateChatIsTopResponse(
    @SerializedName("err_code")
    var errorCode: Int? = 0,
    @SerializedName("top_sequence")
    var topSequence: Long? = 0,
)
