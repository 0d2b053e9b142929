/*
 * Single-method callback that receives an Error when an operation fails.
 */
package com.im.common.oss.base

interface FailedCallBack {

    fun onFailed(error: Error)
}
