package com.im.sdk.api

import androidx.annotation.Keep

/**
 * code 0 is success.
 */
@Keep
data class UpdateUserAvatarResponse(
    var code: Int? = null,
)
