/*
 * Wraps the group entries returned by the name lookup; null by default.
 */
package com.im.sdk.api

import androidx.annotation.Keep

@Keep
data class GetGroupListNameResponse(
    var items: List<GetGroupListNameItem>? = null
)
