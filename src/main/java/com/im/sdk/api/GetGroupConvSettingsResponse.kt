/*
 * Decoded settings reply: per-chat items, null when the key is absent.
 */
package com.im.sdk.api

import androidx.annotation.Keep

@Keep
data class GetGroupConvSettingsResponse(
    val items: MutableList<GetGroupConvSettingsItem>? = null
)
