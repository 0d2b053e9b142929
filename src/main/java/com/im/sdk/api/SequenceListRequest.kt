/*
 * Request body with one required sequence value and no default.
 */
package com.im.sdk.api

import androidx.annotation.Keep

@Keep
data class SequenceListRequest(
    var sequence: Long,
)
