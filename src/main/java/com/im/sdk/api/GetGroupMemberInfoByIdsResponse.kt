/*
 * Gson response model; items stays null unless the JSON supplies it.
 */
package com.im.sdk.api

import androidx.annotation.Keep

@Keep
data class GetGroupMemberInfoByIdsResponse(
    var id: String?="",
    var items: MutableList<GetGroupMemberInfoByIdsListItem>? = null
)
