/*
 * Models a request outcome as either a Success with a value or a Failure with an exception.
 */
package com.im.common.net

import com.im.common.net.exception.IMException

/**
 * 请求结果类型，保证结果必然是两种类型之一
 */
sealed class ResponseResult<out T> {

    data class Success<out T>(val value: T) : ResponseResult<T>()

    data class Failure(
        val throwable: IMException?
    ) : ResponseResult<Nothing>()

}
