/*
 * Decoded list response; status has no SerializedName, so it is read from JSON key status.
 */
package com.im.sdk.api

import androidx.annotation.Keep

@Keep
data class GetUserListInfoResponse(
    var items:MutableList<GetUserListInfoItem>?,
    var status: Int? = 0
)
