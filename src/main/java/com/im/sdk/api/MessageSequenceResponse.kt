/*
 * Gson-mapped wrapper holding an optional list of message sequence items.
 */
package com.im.sdk.api

import androidx.annotation.Keep

@Keep
data class MessageSequenceResponse(
    var items: List<MessageSequenceItemResponse>? = null,
)
