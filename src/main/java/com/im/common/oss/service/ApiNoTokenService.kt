/*
 * Posts a JSON body to an endpoint with a given Net configuration through NetClient's
 * apiNoTokenCore, and returns the result cast to ResponseResult<T>.
 */
package com.im.common.oss.service

import com.im.common.net.NetClient
import com.im.common.net.ResponseResult
import com.im.common.net.config.Net
import java.lang.reflect.Type

internal object ApiNoTokenService {
    /**
     * Same call shape as ApiBaseService.post but routed through apiNoTokenCore.
     */
    suspend fun <T> post(
        json: String,
        endPoint: String,
        typeOfT: Type,
        net: Net
    ): ResponseResult<T> {
        return NetClient.getInstance1().apiNoTokenCore<T>(net, json, endPoint, typeOfT) as ResponseResult<T>
    }
}
