package com.im.sdk.api

import androidx.annotation.Keep

/**
 * status 0 is success.
 */
@Keep
data class HideChatResponse(
    var status: Int? = null,
)
