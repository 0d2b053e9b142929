/*
 * Request body for GetChatList.execute, serialized to JSON with an optional list of ids.
 */
package com.im.sdk.api

import androidx.annotation.Keep

@Keep
data class GetChatListRequest(
    var ids: List<String>? = null,
)
