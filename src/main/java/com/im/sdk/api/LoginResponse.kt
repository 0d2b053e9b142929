/*
 * Login reply whose fields are read from snake_case keys, with err_code read into code and id into
 * userId.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so keys missing from the reply keep these values.
 */
@Keep
data class LoginResponse(
    @SerializedName("err_code") var code: Int? = 0,
    @SerializedName("expires_in") var expiresIn: Int? = 0,
    @SerializedName("id") var userId: String? = "",
    @SerializedName("language") var language: String? = "",
    @SerializedName("refresh_token") var refreshToken: String? = "",
    @SerializedName("token") var token: String? = ""
)
