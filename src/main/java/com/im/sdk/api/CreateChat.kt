/*
 * Posts a create-chat request to the IM service and turns a server-side error code into a failure.
 * The request is serialized to JSON and sent over the network object for the "IM_SERVICE_NAME"
 * service. The response is parsed as BaseResponseEntity wrapping CreateChatResponse.
 */
package com.im.sdk.api

import com.blankj.utilcode.util.GsonUtils
import com.im.common.toJson
import com.im.common.net.BaseResponseEntity
import com.im.common.net.ResponseResult
import com.im.common.net.exception.IMException
import com.im.common.oss.service.ApiBaseService
import com.im.sdk.IMSdk

/**
 * Creates a chat with the given members on the server.
 */
object CreateChat {
    private const val PATH = "/createChat"

    suspend fun excute(
        request: CreateChatRequest,
        imContext: IMSdk.IMSDKContext
    ): ResponseResult<CreateChatResponse> {
        // Gson is given the full generic type, because the element type is lost at runtime.
        val type = GsonUtils.getType(BaseResponseEntity::class.java, CreateChatResponse::class.java)
        val net = imContext.nf.getOrCreateNetByServiceName("IM_SERVICE_NAME", imContext)
        val res = ApiBaseService.post<CreateChatResponse>(request.toJson().toString(), PATH, type, net)
        // A transport Failure is returned unchanged. So is a Success whose value or errorCode is
        // null.
        if (res is ResponseResult.Success) {
            // A nonzero err_code is a failure carrying the server's code and message.
            res.value?.errorCode?.let {
                if (it != 0) {
                    return ResponseResult.Failure(IMException(it, res.value?.errorMsg ?: ""))
                }
            }
        }
        return res
    }
}
