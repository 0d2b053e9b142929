/*
 * Plain holder of a user id, its aUid and two nullable names.
 */
package com.im.sdk.db.result

data class IMUserNameResult(
    var uid: String = "",
    var aUid: String? = "",
    var name: String? = null,
    var name3: String? = null
)
