/*
 * Request body carrying a nullable list of auids; @Keep keeps its field name for serialization.
 */
package com.im.sdk.api

import androidx.annotation.Keep

@Keep
data class GetUserConnectInfoRequest(
    var auids: List<String>?
)
