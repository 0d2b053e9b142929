/*
 * Deletes a chat on the server. It builds a DeleteChatRequest from the chat id and hide sequence,
 * posts it as JSON to PATH through the IM_SERVICE_NAME net, and turns a DeleteChatResponse with a
 * nonzero err_code into a Failure.
 */
package com.im.sdk.api

import com.blankj.utilcode.util.GsonUtils
import com.im.common.net.BaseResponseEntity
import com.im.common.net.ResponseResult
import com.im.common.net.exception.IMException
import com.im.common.oss.service.ApiBaseService
import com.im.common.toJson
import com.im.sdk.IMSdk

object DeleteChat {
    private const val PATH: String = "/deleteChat"
    suspend fun execute(
        chatId: String,
        hideSequence: Long,
        exceptMids: List<String>? = null,
        imContext: IMSdk.IMSDKContext
    ): ResponseResult<Any> {
        val mParams = DeleteChatRequest(chatId, hideSequence)
        // An empty list is treated like null, so exceptMids stays at its null default.
        if (!exceptMids.isNullOrEmpty()) {
            mParams.exceptMids = exceptMids
        }
        val type = GsonUtils.getType(BaseResponseEntity::class.java, DeleteChatResponse::class.java)
        val net = imContext.nf.getOrCreateNetByServiceName(
            "IM_SERVICE_NAME", imContext
        )
        val res = ApiBaseService.post<DeleteChatResponse>(mParams.toJson().toString(), PATH, type, net)
        if (res is ResponseResult.Success) {
            if(res.value?.errorCode != null && res.value?.errorCode != 0) {
                return ResponseResult.Failure(IMException(res.value?.errorCode, ""))
            }
            // Success is rebuilt around the parsed value.
            return ResponseResult.Success(res.value)
        }
        return res
    }
}
