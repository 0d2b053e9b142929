/*
 * Contract for sending a request to a Net host and receiving the response body text, with or
 * without a token header; outcomes are reported through ResponseResult.
 */
package com.im.common.net.client

import com.im.common.net.ResponseResult
import com.im.common.net.config.Net
import java.lang.reflect.Type

interface StreamClientDelegate {
    suspend fun request(
        net: Net,
        token: String,
        data: String?,
        path: String,
        type: Type,
    ): ResponseResult<String?>

    suspend fun requestNoToken(
        net: Net,
        data: String?,
        path: String,
        type: Type,
    ): ResponseResult<String?>
}
