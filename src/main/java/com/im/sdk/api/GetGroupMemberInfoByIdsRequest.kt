/*
 * Gson request body holding the ids to look up, empty by default.
 */
package com.im.sdk.api

import androidx.annotation.Keep

@Keep
data class GetGroupMemberInfoByIdsRequest(
    var ids: List<String> ?= mutableListOf()
)
