/*
 * Loads message details for a list of message ids from the getMessageInfo endpoint, then turns a
 * nonzero errorCode inside an otherwise successful reply into a Failure. Transport and parsing
 * failures from the post are passed through unchanged.
 */
package com.im.sdk.api

import com.blankj.utilcode.util.GsonUtils
import com.im.common.net.BaseResponseEntity
import com.im.common.net.ResponseResult
import com.im.common.net.exception.IMException
import com.im.common.oss.service.ApiBaseService
import com.im.common.toJson
import com.im.sdk.IMSdk

internal object GetMessageInfo {

    suspend fun load(
        mids: List<String>,
        imContext: IMSdk.IMSDKContext
    ): ResponseResult<MessageInfoResponse> {
        val request = MessageInfoRequest(mids)
        val type = GsonUtils.getType(
            BaseResponseEntity::class.java,
            MessageInfoResponse::class.java,
            MessageInfoItem::class.java
        )
        val netCache = imContext.nf.getOrCreateNetByServiceName("IM_SERVICE_NAME", imContext)
        val result = ApiBaseService.post<MessageInfoResponse>(request.toJson().toString(), "/getMessageInfo", type, netCache)
        if (result !is ResponseResult.Success) return result

        val msgErrorCode = result.value?.errorCode
        // A null or zero errorCode counts as success; for example, errorCode 3 yields
        // Failure(IMException(3, "")) with an empty message.
        if (msgErrorCode != null && msgErrorCode != 0) {
            return ResponseResult.Failure(IMException(msgErrorCode, ""))
        }
        return result
    }

}
