/*
 * Same single required sequence field as SequenceListRequest, as a separate type.
 */
package com.im.sdk.api

import androidx.annotation.Keep

@Keep
data class SequenceListV2Request(
    var sequence: Long,
)
