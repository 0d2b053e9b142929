/*
 * Wraps a server reply: status code, message, optional typed payload.
 */
package com.im.common.net

import androidx.annotation.Keep

@Keep
data class BaseResponseEntity<T>(
    val code: Int, val msg: String, var data: T? = null
) {

    fun isSuccess() = code == 200
}
