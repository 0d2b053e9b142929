/*
 * Request body carrying the single group id whose member ids are fetched.
 */
package com.im.sdk.api

import androidx.annotation.Keep

@Keep
data class GetGroupMemberIdsRequest(
    var id: String?,
)
