/*
 * Gson request body with the group id and the uids to fetch; uids is empty by default.
 */
package com.im.sdk.api

import androidx.annotation.Keep

@Keep
data class GetGroupMemberInfoListRequest(
    var id: String? = "",
    var uids: List<String>? = mutableListOf()
)
