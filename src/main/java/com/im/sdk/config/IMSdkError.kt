package com.im.sdk.config

/**
 * Errors the SDK reports through IMDelegate.onError, by their value.
 */
enum class IMSdkError(val value: String) {

    /**
     * 登录过期
     */
    TOKEN_EXPIRE("token expire")
}
