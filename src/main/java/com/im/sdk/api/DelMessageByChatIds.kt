/*
 * Deletes messages for a batch of chats by posting a DelMessageByChatIdsRequest as JSON to
 * /delMessageByChatIds, using the net looked up for IM_SERVICE_NAME, and returns the post result.
 */
package com.im.sdk.api

import com.blankj.utilcode.util.GsonUtils
import com.im.common.net.BaseResponseEntity
import com.im.common.net.ResponseResult
import com.im.common.net.exception.IMException
import com.im.common.oss.service.ApiBaseService
import com.im.common.toJson
import com.im.sdk.IMSdk

object DelMessageByChatIds {
    suspend fun execute(data: DelMessageByChatIdsRequest, imContext: IMSdk.IMSDKContext): ResponseResult<CommonResponse> {
        val type = GsonUtils.getType(BaseResponseEntity::class.java, CommonResponse::class.java)
        val net = imContext.nf.getOrCreateNetByServiceName(
            "IM_SERVICE_NAME", imContext
        )
        val res = ApiBaseService.post<CommonResponse>(data.toJson().toString(), "/delMessageByChatIds", type, net)
        if (res is ResponseResult.Success) {
            // A null error code counts as success. Only a present, nonzero code becomes a Failure
            // carrying an IMException with an empty message, so errorCode 3 gives a Failure.
            if(res.value?.errorCode != null && res.value?.errorCode != 0) {
                return ResponseResult.Failure(IMException(res.value?.errorCode, ""))
            }
            return res
        }
        return res
    }
}
