/*
 * Sends a group-member list query. The group id and uids are wrapped in
 * GetGroupMemberInfoListRequest and posted as JSON to /getGroupMemberInfoList over the network
 * handle for "IM_SERVICE_NAME". The reply is parsed with a Gson type built from the response
 * classes.
 */
package com.im.sdk.api

import com.blankj.utilcode.util.GsonUtils
import com.im.common.net.BaseResponseEntity
import com.im.common.net.ResponseResult
import com.im.common.oss.service.ApiBaseService
import com.im.common.toJson
import com.im.sdk.IMSdk

object GetGroupMemberInfoList {
    /**
     * 获取群成员列表
     */
    suspend fun getGroupMemberInfoList(
        id: String?,
        uids: List<String>?,
        imContext: IMSdk.IMSDKContext
    ): ResponseResult<GetGroupMemberInfoListResponse> {
        val request = GetGroupMemberInfoListRequest(id, uids)
        // A parameterized type built from the three classes lets Gson fill the nested generic
        // reply instead of leaving it as untyped maps.
        val type = GsonUtils.getType(
            BaseResponseEntity::class.java,
            GetGroupMemberInfoListResponse::class.java,
            GetGroupMemberInfoListItem::class.java
        )
        val net = imContext.nf.getOrCreateNetByServiceName("IM_SERVICE_NAME", imContext)
        return ApiBaseService.post(
            request.toJson().toString(),
            "/getGroupMemberInfoList",
            type,
            net
        )
    }
}
