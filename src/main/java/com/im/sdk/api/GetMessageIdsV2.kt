/*
 * Posts a SequenceListV2Request as JSON to the getMessageIdsV2 endpoint and returns the parsed
 * MessageSequenceV2Response in a ResponseResult, without inspecting any error code inside a
 * successful reply.
 */
package com.im.sdk.api

import com.blankj.utilcode.util.GsonUtils
import com.im.common.net.BaseResponseEntity
import com.im.common.net.ResponseResult
import com.im.common.oss.service.ApiBaseService
import com.im.common.toJson
import com.im.sdk.IMSdk

object GetMessageIdsV2 {
    private const val API = "/getMessageIdsV2"

    suspend fun fetch(
        jsonObject: SequenceListV2Request, imContext: IMSdk.IMSDKContext
    ): ResponseResult<MessageSequenceV2Response> {
        val type = GsonUtils.getType(
            BaseResponseEntity::class.java,
            MessageSequenceV2Response::class.java,
            MessageSequenceV2ItemResponse::class.java
        )
        val body = jsonObject.toJson().toString()
        // The V2 call uses the same IM_SERVICE_NAME network entry as the other requests here,
        // created on first use.
        val netCache = imContext.nf.getOrCreateNetByServiceName("IM_SERVICE_NAME", imContext)
        return ApiBaseService.post(body, API, type, netCache)
    }

}
