/*
 * Copies a stored message entity into a send request and posts it as JSON to the IM service. Any
 * nonzero server error code is reported as a Failure. Transport failures are returned unchanged,
 * and so are successes with a null body or a null code.
 */
package com.im.sdk.api

import com.blankj.utilcode.util.GsonUtils
import com.im.common.toJson
import com.im.common.net.BaseResponseEntity
import com.im.common.net.ResponseResult
import com.im.common.net.exception.IMException
import com.im.common.oss.service.ApiBaseService
import com.im.sdk.IMSdk
import com.im.sdk.db.model.IMMessageEntity

/**
 * Sends one stored message to the server.
 */
object SendMessage {
    private const val PATH = "/sendMessage"

    suspend fun send(
        message: IMMessageEntity,
        imContext: IMSdk.IMSDKContext
    ): ResponseResult<SendMessageResponse> {
        // Only these fields are sent. A message with no send time goes out with 0.
        val request = SendMessageRequest(
            mid = message.mid,
            amid = message.amid,
            aChatId = message.aChatId,
            chatId = message.chatId,
            content = message.content,
            type = message.type,
            extra = message.extra,
            sendTime = message.sendTime ?: 0L,
        )
        // The wrapped generic type is built explicitly so Gson can parse BaseResponseEntity of
        // SendMessageResponse.
        val type = GsonUtils.getType(BaseResponseEntity::class.java, SendMessageResponse::class.java)
        val net = imContext.nf.getOrCreateNetByServiceName("IM_SERVICE_NAME", imContext)
        val res = ApiBaseService.post<SendMessageResponse>(request.toJson().toString(), PATH, type, net)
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
