/*
 * Fetches member info for a list of ids: builds a request, serializes it to JSON and posts it to
 * the fixed path on the IM service connection, suspending until a typed result returns.
 */
package com.im.sdk.api

import com.blankj.utilcode.util.GsonUtils
import com.im.common.toJson
import com.im.common.net.BaseResponseEntity
import com.im.common.net.ResponseResult
import com.im.common.oss.service.ApiBaseService
import com.im.sdk.IMSdk

object GetGroupMemberInfoByIds {
    private const val PATH = "/getGroupMemberInfoByIds"

    suspend fun execute(
        ids: List<String>?,
        imContext: IMSdk.IMSDKContext,
    ): ResponseResult<GetGroupMemberInfoByIdsResponse> {

        val request = GetGroupMemberInfoByIdsRequest(ids)
        // Builds the BaseResponseEntity type with the response class and the list item class as
        // type arguments, used to parse the reply.
        val type = GsonUtils.getType(
            BaseResponseEntity::class.java,
            GetGroupMemberInfoByIdsResponse::class.java,
            GetGroupMemberInfoByIdsListItem::class.java
        )

        val imService = imContext.nf.getOrCreateNetByServiceName(
            "IM_SERVICE_NAME",
            imContext
        )
        return ApiBaseService.post(request.toJson().toString(), PATH, type, imService)
    }
}
