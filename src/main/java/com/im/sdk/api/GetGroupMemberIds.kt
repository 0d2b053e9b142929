/*
 * Fetches one group's member ids: wraps the id in a request, serializes it to JSON and posts it to
 * /getGroupMemberIds on the IM service connection, suspending until a typed result returns.
 */
package com.im.sdk.api

import com.blankj.utilcode.util.GsonUtils
import com.im.common.toJson
import com.im.common.net.BaseResponseEntity
import com.im.common.net.ResponseResult
import com.im.common.oss.service.ApiBaseService
import com.im.sdk.IMSdk

object GetGroupMemberIds {

    suspend fun getGroupMemberIds(
        id: String?,
        imContext: IMSdk.IMSDKContext,
    ): ResponseResult<GetGroupMemberIdsResponse> {

        val request = GetGroupMemberIdsRequest(id)
        // Builds the BaseResponseEntity type with the response class and String as type arguments,
        // used to parse the reply.
        val type = GsonUtils.getType(
            BaseResponseEntity::class.java,
            GetGroupMemberIdsResponse::class.java,
            String::class.java
        )

        val imService = imContext.nf.getOrCreateNetByServiceName(
            "IM_SERVICE_NAME",
            imContext
        )
        return ApiBaseService.post(request.toJson().toString(), "/getGroupMemberIds", type, imService)
    }
}
