/*
 * Plain holder of a user id, its aUid and a nullable avatar.
 */
package com.im.sdk.db.result

data class IMUserAvatarResult(
    var uid: String = "",
    var aUid: String? = "",
    var avatar: String? = null
)
