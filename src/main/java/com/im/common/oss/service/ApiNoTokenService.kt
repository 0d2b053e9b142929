package com.im.common.oss.service

import com.im.common.net.NetClient
import com.im.common.net.ResponseResult
import com.im.common.net.config.Net
import java.lang.reflect.Type

internal object ApiNoTokenService {
    /**
     * Same call shape as ApiBaseService.post but routed through apiNoTokenCore; result may be
     * null.
     */
    suspend fun <T> post(
        data: String,
        path: String,
        type: Type,
        net: Net
    ): ResponseResult<T>? {
        return NetClient.getInstance1().apiNoTokenCore<T>(net, data, path, type)
    }
}
