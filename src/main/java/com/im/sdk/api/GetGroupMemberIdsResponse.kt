/*
 * Member ids returned for a group; items is null by default.
 */
package com.im.sdk.api

import androidx.annotation.Keep

@Keep
data class GetGroupMemberIdsResponse(
    val items: List<String>? = null

)
