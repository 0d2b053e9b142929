/*
 * Two helpers over the network layer: one returns the string NetDbManager holds under a service
 * name for a context, and the other posts JSON to an endpoint through NetClient's apiCore.
 */
package com.im.common.oss.service

import com.im.common.IMContext
import com.im.common.net.NetClient
import com.im.common.net.ResponseResult
import com.im.common.net.config.Net
import com.im.common.net.manager.NetDbManager
import java.lang.reflect.Type

internal object ApiBaseService {
    fun getCurrentToken(
        serviceName: String,
        imContext: IMContext<*, *>
    ): String? {
        return NetDbManager.getInstance()
            .getNetByServiceName(
                serviceName,
                imContext
            )
    }

    suspend fun <T> post(
        json: String,
        endPoint: String,
        typeOfT: Type,
        net: Net
    ): ResponseResult<T> {
        // typeOfT carries T past erasure to apiCore; the cast itself checks only ResponseResult.
        return NetClient.getInstance1().apiCore<T>(
            net, json, endPoint, typeOfT
        ) as ResponseResult<T>
    }
}
