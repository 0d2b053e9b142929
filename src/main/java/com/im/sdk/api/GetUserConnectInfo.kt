/*
 * Posts a list of user ids to /getUserConnectInfo over the IM service network and parses the reply
 * into GetUserConnectInfoResponse. A successful call with a nonzero status becomes a Failure
 * carrying that status. A zero or missing status returns the parsed value as a Success, and
 * transport failures pass through unchanged.
 */
package com.im.sdk.api

import com.blankj.utilcode.util.GsonUtils
import com.im.common.net.BaseResponseEntity
import com.im.common.net.ResponseResult
import com.im.common.net.exception.IMException
import com.im.common.oss.service.ApiBaseService
import com.im.common.toJson
import com.im.sdk.IMSdk

object GetUserConnectInfo {
    private const val API = "/getUserConnectInfo"
    const val ERROR_MAX_NUMBER = 200001
    const val ERROR_INTERNAL = 200002

    suspend fun exe(
        uids: List<String>?,
        imContext: IMSdk.IMSDKContext,
    ): ResponseResult<GetUserConnectInfoResponse?> {
        // A null uid list goes into the request as it is.
        val req = GetUserConnectInfoRequest(uids)
        val type = GsonUtils.getType(
            BaseResponseEntity::class.java,
            GetUserConnectInfoResponse::class.java,
            GetUserConnectInfoItem::class.java
        )

        val sdkNetWork = imContext.nf.getOrCreateNetByServiceName("IM_SERVICE_NAME", imContext)
        val result =
            ApiBaseService.post<GetUserConnectInfoResponse>(req.toJson().toString(), API, type, sdkNetWork)
        return if (result is ResponseResult.Success) {
            result.value?.status?.let {
                if (result.value?.status == 0) {
                    // Wraps the same value in a new Success instead of returning result itself.
                    ResponseResult.Success(result.value)
                } else ResponseResult.Failure(IMException(result.value?.status, ""))
            }?: ResponseResult.Success(result.value)
        } else {
           result
        }
    }
}
