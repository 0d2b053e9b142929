/*
 * Chainable ResponseResult handlers: each runs its callback only for the matching case and returns
 * the same result, so onSuccess and onError can follow each other in either order.
 */
package com.im.common.net.extensions

import com.im.common.net.ResponseResult
import com.im.common.net.exception.IMException

fun <T : Any> ResponseResult<T>.onError(action: (code: Int, message: String) -> Unit): ResponseResult<T> {
    if (this is ResponseResult.Failure) {
        // A failure without an exception still triggers action, with code 0.
        val code = this.throwable?.code ?: 0
        val message = this.throwable?.message ?: ""
        action(code, message)
    }
    return this
}


fun <T : Any> ResponseResult<T>.onSuccess(action: (result: T) -> Unit) : ResponseResult<T> {
    if (this is ResponseResult.Success) {
        action(this.value)
    }
    return this
}
