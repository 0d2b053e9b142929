/*
 * Gson request body carrying the avatar string under the JSON key avatar.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UpdateUserAvatarRequest(
    // 头像信息
    @SerializedName("avatar")
    var avatarInfo: String? = null
)
