/*
 * Sends a caller-built group-name request as JSON to the getGroupListName endpoint and returns the
 * parsed result. The Gson type combines the envelope, response, item and avatar classes so that
 * avatar data in the reply can be decoded. The network handle comes from the context by the IM
 * service name.
 */
package com.im.sdk.api

import com.blankj.utilcode.util.GsonUtils
import com.im.common.net.BaseResponseEntity
import com.im.common.net.ResponseResult
import com.im.common.oss.service.ApiBaseService
import com.im.common.toJson
import com.im.sdk.IMSdk

object GetGroupListName {

    suspend fun getGroupListName(
        request: GetGroupListNameRequest,
        imContext: IMSdk.IMSDKContext
    ): ResponseResult<GetGroupListNameResponse> {
        val type = GsonUtils.getType(
            BaseResponseEntity::class.java,
            GetGroupListNameResponse::class.java,
            GetGroupListNameItem::class.java,
            UserExtInfoAvatar::class.java
        )
        val net = imContext.nf.getOrCreateNetByServiceName("IM_SERVICE_NAME", imContext)
        return ApiBaseService.post(
            request.toJson().toString(),
            GET_GROUP_LIST_NAME_API,
            type,
            net
        )
    }

    /**
     * Endpoint path passed to ApiBaseService.post with the JSON body.
     */
    private const val GET_GROUP_LIST_NAME_API = "/getGroupListName"
}
