/*
 * Posts a member-ids request as JSON to /getChatsMemberIds through the network client for
 * IM_SERVICE_NAME, passing the envelope type for parsing. A successful call is checked again: a
 * non-zero code in the parsed value becomes a Failure carrying IMException with that code. Any
 * other result is returned as it came.
 */
package com.im.sdk.api

import com.blankj.utilcode.util.GsonUtils
import com.im.common.net.BaseResponseEntity
import com.im.common.net.ResponseResult
import com.im.common.net.exception.IMException
import com.im.common.oss.service.ApiBaseService
import com.im.common.toJson
import com.im.sdk.IMSdk

object GetChatsMemberIds {
    private const val API = "/getChatsMemberIds"
    suspend fun execute(
        request: GetChatsMemberIdsRequest,
        imContext: IMSdk.IMSDKContext
    ): ResponseResult<GetChatsMemberIdsResponse> {
        // Builds the generic BaseResponseEntity<GetChatsMemberIdsResponse> type so Gson can
        // deserialize the wrapped reply.
        val type =
            GsonUtils.getType(
                BaseResponseEntity::class.java,
                GetChatsMemberIdsResponse::class.java
            )

        val nf = imContext.nf.getOrCreateNetByServiceName("IM_SERVICE_NAME", imContext)
        val result = ApiBaseService.post<GetChatsMemberIdsResponse>(request.toJson().toString(), API, type, nf)
        if(result is ResponseResult.Success) {
            // A null value or null code counts as success.
            val response = result.value as GetChatsMemberIdsResponse?
            response?.code?.let {
                if(it != 0) {
                    return ResponseResult.Failure(throwable = IMException(it, ""))
                }
            }
        }
        return  result
    }
}
