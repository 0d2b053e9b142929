/*
 * Posts a revoke-by-chat-ids request and turns a nonzero server error code into a failure. execute
 * serializes the request to JSON and posts it to /revokeMessageByChatIds with the handle looked up
 * from imContext. It parses the reply as BaseResponseEntity wrapping
 * RevokeMessageByChatIdsResponse, and passes any non-Success result back untouched.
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

object RevokeMessageByChatIds {

    /**
     * 按聊天ID撤回消息
     */
    suspend fun execute(data: RevokeMessageByChatIdsRequest, imContext: IMSdk.IMSDKContext): ResponseResult<RevokeMessageByChatIdsResponse> {
        val type: Type = GsonUtils.getType(
            BaseResponseEntity::class.java,
            RevokeMessageByChatIdsResponse::class.java
        )
        val net = imContext.nf.getOrCreateNetByServiceName("IM_SERVICE_NAME", imContext)
        val requestJson = data.toJson().toString()
        val result: ResponseResult<RevokeMessageByChatIdsResponse> = ApiBaseService.post(requestJson, "/revokeMessageByChatIds", type, net)

        when (result) {
            is ResponseResult.Success -> {
                // Only a Success is checked here. A null value, a null errorCode or a code of 0
                // reaches the final return unchanged, while a code such as 3 becomes a Failure
                // carrying an IMException with code 3 and no message text.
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
