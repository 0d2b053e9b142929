/*
 * Posts a GetChatListRequest as JSON to the chat-list endpoint and turns the reply into a
 * ResponseResult of GetChatListResponse. Transport failures are passed back unchanged, and a
 * successful reply whose body carries a non-zero err_code becomes a Failure, while a null body or
 * a missing code stays a Success.
 */
package com.im.sdk.api

import com.blankj.utilcode.util.GsonUtils
import com.im.common.net.BaseResponseEntity
import com.im.common.net.ResponseResult
import com.im.common.net.exception.IMException
import com.im.common.oss.service.ApiBaseService
import com.im.common.toJson
import com.im.sdk.IMSdk

//拉取用户所在的群聊会话列表信息
internal object GetChatList {

    private const val API = "/getChatList"

    suspend fun execute(
        jsonObject: GetChatListRequest, imContext: IMSdk.IMSDKContext
    ): ResponseResult<GetChatListResponse> {
        val type = GsonUtils.getType(
            BaseResponseEntity::class.java,
            GetChatListResponse::class.java,
            GetChatListItemResponse::class.java
        )
        val net = imContext.nf.getOrCreateNetByServiceName("IM_SERVICE_NAME", imContext)
        val result: ResponseResult<GetChatListResponse> =
            ApiBaseService.post(jsonObject.toJson().toString(), API, type, net)
        if (result !is ResponseResult.Success) {
            return result
        }
        // A non-zero error code in a successful response is reported as a failure
        val errorCode = result.value?.errorCode
        // Example: with err_code 0 or null the original Success is returned, and with err_code 5
        // the caller gets a Failure holding 5.
        if (errorCode != null && errorCode != 0) {
            return ResponseResult.Failure(IMException(errorCode, ""))
        }
        return result
    }

}
