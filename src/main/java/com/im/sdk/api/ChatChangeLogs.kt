/*
 * Wraps per-chat items in a ChatChangeLogsRequest, posts it to /chatChangeLogs and returns the
 * parsed response. Transport failures pass straight through, and a success whose errorCode is
 * neither 0 nor null becomes a Failure carrying that code.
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

object ChatChangeLogs {
    private const val PATH = "/chatChangeLogs";
    /**
     * Both constant pairs reuse the values 1 and 2, so a number alone does not tell which pair it
     * belongs to.
     */
    const val INFO_TYPE_PART = 1
    const val INFO_TYPE_ALL = 2
    const val INFO_STATUS_NORMAL = 1
    const val INFO_STATUS_DELETE = 2
    const val INFO_UID_BY_CHAT = "chat_info"
    /**
     * A null chats list is sent on without a check.
     */
    suspend fun execute(chats: List<ChatChangeLogsItemRequest>?, imContext: IMSdk.IMSDKContext): ResponseResult<ChatChangeLogsResponse> {
        val request = ChatChangeLogsRequest(chat= chats)
        // The Gson type has BaseResponseEntity as its raw type and the two response classes as its
        // type arguments.
        val responseType: Type =  GsonUtils.getType(
            BaseResponseEntity::class.java,
            ChatChangeLogsResponse::class.java,
            ChatChangeLogsItemResponse::class.java,
        )
        /** 获取网络组件 */
        val net = imContext.nf.getOrCreateNetByServiceName("IM_SERVICE_NAME",imContext)

        val result = ApiBaseService.post<ChatChangeLogsResponse>(request.toJson().toString(), PATH,responseType,net)
        val response =  when(result){
            is ResponseResult.Failure -> return result
            is ResponseResult.Success -> result
        }

        when(response.value?.errorCode){
            0, null -> {
                return result
            }
            else -> {
                return ResponseResult.Failure(IMException(
                    code = response.value?.errorCode,
                    message = ""))
            }
        }
    }
}
