/*
 * Pairs a required message id with a delete status that defaults to 0.
 */
package com.im.sdk.db.result

@Suppress("KDocUnresolvedReference")
data class IMMessageResult(
    var id: Long,
    var delStatus: Int? = 0,
)
