/*
 * Sends a hide request for one chat to the "/hideChat" endpoint and folds the server's status into
 * the result. A non-zero status in the parsed body becomes a Failure carrying that status code,
 * while a non-success result from the post passes through unchanged.
 */
package com.im.sdk.api

import com.blankj.utilcode.util.GsonUtils
import com.im.common.toJson
import com.im.common.net.BaseResponseEntity
import com.im.common.net.ResponseResult
import com.im.common.net.exception.IMException
import com.im.common.oss.service.ApiBaseService
import com.im.sdk.IMSdk

object HideChat {
    private const val PATH = "/hideChat"

    suspend fun updateHide(
        chatId:String,
        hideSequence:Long,
        imContext : IMSdk.IMSDKContext
    ): ResponseResult<Any> {
        val request = HideChatRequest(chatId, hideSequence)
        // Parses the reply as BaseResponseEntity parameterized with HideChatResponse.
        val type = GsonUtils.getType(BaseResponseEntity::class.java, HideChatResponse::class.java)
        val target = imContext.nf.getOrCreateNetByServiceName("IM_SERVICE_NAME",imContext)
        val res = ApiBaseService.post<HideChatResponse>(request.toJson().toString(), PATH, type, target)
        if (res is ResponseResult.Success) {
            // If the body or its status is null, the check is skipped, so the call returns
            // Success, just as it does for status 0.
            res.value?.status?.let {
                if ( it != 0) {
                    return ResponseResult.Failure(IMException(it, ""))
                }
            }
            return ResponseResult.Success(res.value)
        }
        return res
    }
}
