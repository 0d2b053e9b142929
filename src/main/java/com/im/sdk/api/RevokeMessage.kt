/*
 * Posts a revoke-message request and turns a nonzero server error code into a failure. execute
 * serializes the request to JSON and posts it to /revokeMessage using the handle looked up from
 * imContext. It parses the reply as BaseResponseEntity wrapping CommonResponse, and any
 * non-Success result is returned unchanged.
 */
package com.im.sdk.api

import com.blankj.utilcode.util.GsonUtils
import com.im.common.toJson
import com.im.common.net.BaseResponseEntity
import com.im.common.net.ResponseResult
import com.im.common.net.exception.IMException
import com.im.common.oss.service.ApiBaseService
import com.im.sdk.IMSdk
import java.lang.reflect.Type

object RevokeMessage {

    /**
     * 撤回消息
     */
    suspend fun execute(data: RevokeMessageRequest, imContext: IMSdk.IMSDKContext): ResponseResult<CommonResponse> {
        val type: Type = GsonUtils.getType(
            BaseResponseEntity::class.java,
            CommonResponse::class.java
        )
        val net = imContext.nf.getOrCreateNetByServiceName("IM_SERVICE_NAME", imContext)
        val requestJson = data.toJson().toString()
        val result: ResponseResult<CommonResponse> = ApiBaseService.post(requestJson, "/revokeMessage", type, net)

        when (result) {
            is ResponseResult.Success -> {
                // A null value or a null errorCode counts as success, so only an explicit nonzero
                // code produces a Failure.
                result.value?.errorCode?.let { errorCode ->
                    if (errorCode != 0) {
                        return ResponseResult.Failure(IMException(errorCode, ""))
                    }
                }
            }
            else -> return result
        }
        return result
    }

}
