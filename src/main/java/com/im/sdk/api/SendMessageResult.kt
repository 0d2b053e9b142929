/*
 * Holds aChatId and amid as non-null values, unlike the nullable request fields.
 */
package com.im.sdk.api

import androidx.annotation.Keep

@Keep
data class SendMessageResult(
    val aChatId: String,
    val amid: String,
)
