/*
 * Sends a chat's pin flag and pin time to the IM service. A nonzero err_code becomes a Failure
 * whose IMException carries that code and an empty message. Otherwise the post result is returned
 * as is.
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
 * Pins or unpins a chat on the server.
 */
object UpdateChatIsTop {
    private const val PATH = "/updateChatIsTop"

    suspend fun execute(
        chatId: String,
        isTop: Int,
        topTime: Long,
        imContext: IMSdk.IMSDKContext
    ): ResponseResult<UpdateChatIsTopResponse> {
        // Arguments map by position to chat_id, is_top and top_time.
        val request = UpdateChatIsTopRequest(chatId, isTop, topTime)
        val type = GsonUtils.getType(BaseResponseEntity::class.java, UpdateChatIsTopResponse::class.java)
        val net = imContext.nf.getOrCreateNetByServiceName("IM_SERVICE_NAME", imContext)
        val res = ApiBaseService.post<UpdateChatIsTopResponse>(request.toJson().toString(), PATH, type, net)
        if (res is ResponseResult.Success) {
            // For example, an err_code of 0 or null passes the Success through, with its
            // topSequence, to the caller.
            res.value?.errorCode?.let {
                if (it != 0) {
                    return ResponseResult.Failure(IMException(it, ""))
                }
            }
        }
        return res
    }
}
