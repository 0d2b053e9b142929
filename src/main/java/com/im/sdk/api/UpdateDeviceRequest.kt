package com.im.sdk.api

import androidx.annotation.Keep

/**
 * status: 1 while the app is in the foreground, 0 in the background.
 */
@Keep
data class UpdateDeviceRequest(
    var status: Int = 1,
)
