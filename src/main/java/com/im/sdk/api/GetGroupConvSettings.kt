/*
 * Posts a list of chat ids to the getGroupConvSettings endpoint and returns the parsed result. The
 * ids are wrapped in a request object and serialized to JSON. A Gson type is built for decoding
 * the reply, and the request is sent over the IM service network handle.
 */
package com.im.sdk.api

import com.blankj.utilcode.util.GsonUtils
import com.im.common.net.BaseResponseEntity
import com.im.common.net.ResponseResult
import com.im.common.oss.service.ApiBaseService
import com.im.common.toJson
import com.im.sdk.IMSdk

object GetGroupConvSettings {
    /**
     * A null chatIds list is not rejected; it goes into the request unchanged.
     */
    suspend fun getGroupConvSettings(
        chatIds: MutableList<String>?,
        imContext: IMSdk.IMSDKContext
    ): ResponseResult<GetGroupConvSettingsResponse> {
        val req = GetGroupConvSettingsRequest(
            chatIds
        )
        // Parameterized type built from BaseResponseEntity and the listed classes, so Gson can
        // decode the reply.
        val type = GsonUtils.getType(
            BaseResponseEntity::class.java,
            GetGroupConvSettingsResponse::class.java,
            GetGroupConvSettingsItem::class.java
        )
        val net = imContext.nf.getOrCreateNetByServiceName("IM_SERVICE_NAME", imContext)
        return ApiBaseService.post(req.toJson().toString()
            , "/getGroupConvSettings", type, net)
    }
}
