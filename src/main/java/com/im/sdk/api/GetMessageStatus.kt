/*
 * Fetches the status of messages by id from getMessageStatus, wrapping the ids in a
 * GetMessageStatusRequest and checking the reply's errCode before reporting success.
 */
package com.im.sdk.api

import com.blankj.utilcode.util.GsonUtils
import com.im.common.net.BaseResponseEntity
import com.im.common.net.ResponseResult
import com.im.common.net.exception.IMException
import com.im.common.oss.service.ApiBaseService
import com.im.common.toJson
import com.im.sdk.IMSdk

internal object GetMessageStatus {
    private const val API = "/getMessageStatus"

    suspend fun execute(
        mids: List<String>,
        imContext: IMSdk.IMSDKContext
    ): ResponseResult<MessageStatusResponse> {
        val request = GetMessageStatusRequest(mids)
        val type = GsonUtils.getType(
            BaseResponseEntity::class.java, MessageStatusResponse::class.java, MessageStatusItem::class.java
        )
        val netCache = imContext.nf.getOrCreateNetByServiceName("IM_SERVICE_NAME", imContext)
        val result = ApiBaseService.post<MessageStatusResponse>(request.toJson().toString(), API, type, netCache)
        if (result !is ResponseResult.Success) return result
        // Only a non-null, nonzero errCode becomes a Failure carrying that code and an empty
        // message; errCode 0 or a missing field counts as success.
        return if (result.value?.errCode != null && result.value?.errCode != 0) {
            ResponseResult.Failure(IMException(result.value?.errCode, ""))
        } else {
            // Rewraps the same value in a new Success instead of returning the original result.
            ResponseResult.Success(result.value)
        }
    }

}
