/*
 * Pairs a message id and mid with a nullable sequence, with no defaults.
 */
package com.im.sdk.db.result

@Suppress("KDocUnresolvedReference")
data class IMMaxMessageResult(
    var id: Long,
    var mid: String,
    var sequence: Long?,
)
