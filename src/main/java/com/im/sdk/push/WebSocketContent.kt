/*
 * Gson envelope pairing a cmd string with a generic items payload.
 */
package com.im.sdk.push

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep preserves the class from shrinking for reflective Gson use.
 */
@Keep
data class WebSocketContent<T>(
    @SerializedName("cmd")
    var cmd: String? = "",
    @SerializedName("items")
    var items: T?
)
