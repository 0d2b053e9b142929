/*
 * Request body carrying the list of ids, null by default.
 */
package com.im.sdk.api

import androidx.annotation.Keep

@Keep
data class GetChatsMemberIdsRequest(
    var ids: List<String>? = null
)
