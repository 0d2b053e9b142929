/*
 * Request holding a nullable list of ids, sent under the key ids.
 */
package com.im.sdk.api

import androidx.annotation.Keep

@Keep
data class DelMessageRequest (
    var ids: List<String>? = null
)
