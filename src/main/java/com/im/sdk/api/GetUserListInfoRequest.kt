/*
 * Request body for getUserListInfo, sent as JSON with its nullable ids.
 */
package com.im.sdk.api

import androidx.annotation.Keep

@Keep
data class GetUserListInfoRequest(
    var ids: List<String>?
)
