/*
 * Sends a request to clear messages in the given chats to the IM service. The request is
 * serialized to JSON and posted through a network handle looked up by service name. A success
 * reply whose body carries a nonzero error code is turned into a failure.
 */
package com.im.sdk.api

import com.blankj.utilcode.util.GsonUtils
import com.im.common.net.BaseResponseEntity
import com.im.common.net.ResponseResult
import com.im.common.net.exception.IMException
import com.im.common.oss.service.ApiBaseService
import com.im.common.toJson
import com.im.sdk.IMSdk

object ClearMessageByChatIds {

    suspend fun execute(data: ClearMessageByChatIdsRequest, imContext: IMSdk.IMSDKContext): ResponseResult<CommonResponse> {
        // Builds the generic type so the reply parses as a BaseResponseEntity wrapping
        // CommonResponse.
        val resultType = GsonUtils.getType(BaseResponseEntity::class.java, CommonResponse::class.java)
        val net = imContext.nf.getOrCreateNetByServiceName("IM_SERVICE_NAME", imContext)
        val data = data.toJson().toString()
        val r = ApiBaseService.post<CommonResponse>(data, "/clearMessageByChatIds", resultType, net)
        if (r is ResponseResult.Success) {
            val rr = r.value
            // A null body or null error code falls through, and the success is returned unchanged.
            // For example, errorCode 0 passes, while errorCode 5 becomes a Failure holding
            // IMException(5) with an empty message.
            rr?.errorCode?.let { error ->
                if (error != 0) {
                    return ResponseResult.Failure(IMException(error, ""))
                }
            }
        }
        return r
    }
}
