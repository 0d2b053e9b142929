/*
 * Gson maps three optional strings to the keys operator, other and target, and each defaults to
 * empty.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ContentDto(
    @SerializedName("operator")
    var operator: String? = "",

    @SerializedName("other")
    var other: String? = "",

    @SerializedName("target")
    var target: String? = ""
)
