/*
 * Posts a SetMessageDisableRequest as JSON to the setMessageDisable path, over the network that
 * the context's nf returns for IM_SERVICE_NAME. A transport success whose body reports a nonzero
 * error code is turned into a Failure, so callers only need to check the result type.
 */
package com.im.sdk.api

import com.blankj.utilcode.util.GsonUtils
import com.im.common.toJson
import com.im.common.net.BaseResponseEntity
import com.im.common.net.ResponseResult
import com.im.common.net.exception.IMException
import com.im.common.oss.service.ApiBaseService
import com.im.sdk.IMSdk

import java.lang.reflect.Type

object SetMessageDisable {

    /**
     * 设置消息禁用 API
     */
    private const val SET_MESSAGE_DISABLE = "/setMessageDisable"

    suspend fun execute(
        request: SetMessageDisableRequest,
        imContext: IMSdk.IMSDKContext,
    ): ResponseResult<SetMessageDisableResponse> {
        // Builds the parameterized type BaseResponseEntity<SetMessageDisableResponse> so the
        // wrapped response body can be parsed.
        val type = GsonUtils.getType(
            BaseResponseEntity::class.java,
            SetMessageDisableResponse::class.java
        )
        val post = ApiBaseService.post<SetMessageDisableResponse>(
            request.toJson().toString(),
            SET_MESSAGE_DISABLE,
            type,
            imContext.nf.getOrCreateNetByServiceName(
                "IM_SERVICE_NAME",
                imContext
            )
        )

        if (post is ResponseResult.Success) {
            val errorCode = (post.value as SetMessageDisableResponse?)?.errorCode
            // A null or zero errorCode leaves the Success as it is; for example, errorCode 5
            // becomes a Failure whose IMException carries code 5.
            if (errorCode != 0 && errorCode != null) {
                return ResponseResult.Failure(IMException(errorCode, ""))
            }
        }

        return post
    }
}
