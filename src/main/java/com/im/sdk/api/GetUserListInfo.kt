/*
 * Posts a list of ids to /getUserListInfo and returns the decoded result. The request goes out as
 * JSON through a net object looked up by service name from the SDK context. A transport success
 * whose body reports a non-zero status becomes a failure.
 */
package com.im.sdk.api

import com.blankj.utilcode.util.GsonUtils
import com.im.common.toJson
import com.im.common.net.BaseResponseEntity
import com.im.common.net.ResponseResult
import com.im.common.net.exception.IMException
import com.im.common.oss.service.ApiBaseService
import com.im.sdk.IMSdk

object GetUserListInfo {

    suspend fun getUserListInfo(
        ids: List<String>?,
        imContext: IMSdk.IMSDKContext
    ): ResponseResult<GetUserListInfoResponse> {
        val request  = GetUserListInfoRequest(ids)
        // Gson loses type arguments at runtime, so the envelope type is built explicitly here.
        val responseType = GsonUtils.getType(
            BaseResponseEntity::class.java,
            GetUserListInfoResponse::class.java,
            GetUserListInfoItem::class.java
        )
        val net = imContext.nf.getOrCreateNetByServiceName("IM_SERVICE_NAME", imContext)
        return ApiBaseService.post<GetUserListInfoResponse>(
            json = request.toJson().toString(),
            endPoint = "/getUserListInfo",
            typeOfT = responseType,
            net = net
        ).also { result ->
            if (result is ResponseResult.Success) {
                // A null body or null status counts as zero and passes through; because also is
                // inline, this return exits getUserListInfo itself.
                if ((result.value?.status ?: 0) != 0) {
                    //有业务异常，返回失败结果
                    return ResponseResult.Failure(throwable = IMException.common())
                }
            }
        }
    }
}
