/*
 * Fetches settings for the given chat ids by wrapping them in a GetChatSettingsRequest, posting it
 * as JSON to the settings endpoint and parsing the reply. Non-success results are returned
 * unchanged. A success whose status is present and non-zero becomes a Failure, and any other
 * success is rewrapped as a new Success around the same value.
 */
package com.im.sdk.api

import com.blankj.utilcode.util.GsonUtils
import com.im.common.net.BaseResponseEntity
import com.im.common.net.ResponseResult
import com.im.common.net.exception.IMException
import com.im.common.oss.service.ApiBaseService
import com.im.common.toJson
import com.im.sdk.IMSdk

internal object GetChatSettings {

    private const val GET_CONVSETTINGS_API = "/getChatSettings"

    /*
     *  获取会话表
     */
    suspend fun getChatSettings(
        chatIds: List<String>?, imContext: IMSdk.IMSDKContext
    ): ResponseResult<GetChatSettingsResponse> {
        val json = GetChatSettingsRequest(chatIds)
        val type = GsonUtils.getType(
            BaseResponseEntity::class.java,
            GetChatSettingsResponse::class.java,
            GetChatSettingsItem::class.java,
        )
        val net = imContext.nf.getOrCreateNetByServiceName("IM_SERVICE_NAME", imContext)
        val result: ResponseResult<GetChatSettingsResponse> =
            ApiBaseService.post(json.toJson().toString(), GET_CONVSETTINGS_API, type, net)
        if (result !is ResponseResult.Success) {
            return result
        }
        // A present, non-zero status is reported as a failure
        if (result.value?.status != null && result.value?.status != 0) {
            return ResponseResult.Failure(IMException(result.value?.status, ""))
        }
        return ResponseResult.Success(result.value)
    }
}
