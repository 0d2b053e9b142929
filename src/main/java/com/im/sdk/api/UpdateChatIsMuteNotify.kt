/*
 * Sends a chat's mute-notification flag to the IM service and maps the reply to a result.
 * Transport failures from the post call are returned unchanged. A null or zero status in the reply
 * becomes Success holding the response body. Any other status becomes a Failure whose IMException
 * carries that status code.
 */
package com.im.sdk.api

import com.blankj.utilcode.util.GsonUtils
import com.im.common.net.BaseResponseEntity
import com.im.common.net.ResponseResult
import com.im.common.net.exception.IMException
import com.im.common.oss.service.ApiBaseService
import com.im.common.toJson
import com.im.sdk.IMSdk

object UpdateChatIsMuteNotify {
    private const val PATH = "/updateChatIsMuteNotify"

    /**
     * The star-projected return type covers both cases: a Success holding the parsed response, or
     * the untouched non-Success result from the post call.
     */
    suspend fun updateMute(chatId: String?, isMuteNotify: Int, imContext: IMSdk.IMSDKContext): ResponseResult<*> {
        val request = UpdateChatIsMuteNotifyRequest(chatId, isMuteNotify)
        val typeResult = GsonUtils.getType(BaseResponseEntity::class.java, UpdateChatIsMuteNotifyResponse::class.java)
        val net = imContext.nf.getOrCreateNetByServiceName("IM_SERVICE_NAME", imContext)
        val result = ApiBaseService.post<UpdateChatIsMuteNotifyResponse>(request.toJson().toString(), PATH, typeResult, net)
        if (result !is ResponseResult.Success) {
            return result
        }

        val response = result.value
        // A missing status is treated like a successful one
        if (response?.status == null) {
            return ResponseResult.Success(result.value)
        }
        return when (response.status) {
            0 -> ResponseResult.Success(result.value)
            else -> {
                // The status is kept as the exception code with an empty message, so the code is
                // the only detail the caller receives.
                val ex = IMException(response.status, "")
                ResponseResult.Failure(ex)
            }
        }
    }
}
