/*
 * Login request body: it has no SerializedName, so its keys match the property names, and env
 * defaults to empty.
 */
package com.im.sdk.api

import androidx.annotation.Keep

@Keep
data class LoginRequest(
    var auid: String? = null,
    var ak: String? = null,
    var authcode: String? = null,
    var env:String="",
)
