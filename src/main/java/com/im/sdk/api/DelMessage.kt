/*
 * Sends a DelMessageRequest as JSON to /delMessage over the IM service network and returns a
 * CommonResponse result. It uses the same error-code check as Conn.
 */
package com.im.sdk.api

import com.blankj.utilcode.util.GsonUtils
import com.im.common.net.BaseResponseEntity
import com.im.common.net.ResponseResult
import com.im.common.net.exception.IMException
import com.im.common.oss.service.ApiBaseService
import com.im.common.toJson
import com.im.sdk.IMSdk

object DelMessage {
    suspend fun execute(
        data: DelMessageRequest,
        imContext: IMSdk.IMSDKContext
    ): ResponseResult<CommonResponse> {
        // Gives the post the envelope type BaseResponseEntity<CommonResponse> to decode the reply
        // into.
        val type =
            GsonUtils.getType(
                BaseResponseEntity::class.java,
                CommonResponse::class.java
            )

        val net =
            imContext.nf.getOrCreateNetByServiceName("IM_SERVICE_NAME", imContext)
        // The request, converted by toJson and then to a string, becomes the whole post body.
        val s = data.toJson().toString()
        val result =
            ApiBaseService.post<CommonResponse>(json = s, endPoint = "/delMessage", typeOfT = type, net = net)
        if (result is ResponseResult.Success) {
            val errorCode = result.value?.errorCode
            // Only a nonzero errorCode inside a Success turns it into Failure(IMException(code,
            // "")). For example, code 12 fails, while null or 0 passes the Success through.
            return if (errorCode == null || errorCode == 0) {
                result
            } else {
                ResponseResult.Failure(IMException(errorCode, ""))
            }
        }
        // Results other than Success are returned unchanged.
        return result
    }
}
