package com.im.common.oss.base

/**
 * A FailedCallBack that is also told the result on success.
 */
interface CompletedCallBack<T> : FailedCallBack {
    fun onSuccess(result: T?)
}
