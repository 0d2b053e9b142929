/*
 * Requests a chat id list from getMyChatIdList, sending an empty JSON object as the body, and
 * converts a nonzero errorCode inside a successful reply into a Failure. Failures from the post
 * itself are returned unchanged.
 */
package com.im.sdk.api

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.JsonObject
import com.im.common.net.BaseResponseEntity
import com.im.common.net.ResponseResult
import com.im.common.net.exception.IMException
import com.im.common.oss.service.ApiBaseService
import com.im.sdk.IMSdk

internal object GetMyChatIdList {
    private const val GET_MY_CHAT_ID_LIST_API = "/getMyChatIdList"

    internal suspend fun getMyChatIdList(imContext: IMSdk.IMSDKContext): ResponseResult<GetMyChatIdListResponse> {
        // String is given as the item type argument, so the listed ids deserialize as strings.
        val type = GsonUtils.getType(
            BaseResponseEntity::class.java, GetMyChatIdListResponse::class.java, String::class.java
        )
        val netCache = imContext.nf.getOrCreateNetByServiceName("IM_SERVICE_NAME", imContext)
        val result = ApiBaseService.post<GetMyChatIdListResponse>(JsonObject().toString(), GET_MY_CHAT_ID_LIST_API, type, netCache)
        if (result !is ResponseResult.Success) return result

        val msgErrorCode = result.value?.errorCode
        // errorCode 0 or null keeps the original Success; any other value, such as 5, becomes
        // Failure(IMException(5, "")).
        if (msgErrorCode != null && msgErrorCode != 0) {
            return ResponseResult.Failure(IMException(msgErrorCode, ""))
        }
        return result
    }

}
