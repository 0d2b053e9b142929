/*
 * Posts an empty JSON object to /conn through the network object fetched for the IM service name.
 * A successful reply whose body carries a nonzero error code is then turned into a failure.
 */
package com.im.sdk.api

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.JsonObject
import com.im.common.net.BaseResponseEntity
import com.im.common.net.ResponseResult
import com.im.common.net.exception.IMException
import com.im.common.oss.service.ApiBaseService
import com.im.sdk.IMSdk

object Conn {

    private const val CONN_API = "/conn"


    suspend fun execute(imContext: IMSdk.IMSDKContext): ResponseResult<ConnResponse> {
        // Builds the type BaseResponseEntity<ConnResponse> so the post can parse the wrapped reply
        // body.
        val type = GsonUtils.getType(
            BaseResponseEntity::class.java,
            ConnResponse::class.java
        )

        val net = imContext.nf.getOrCreateNetByServiceName("IM_SERVICE_NAME", imContext)
        val s = JsonObject().toString()
        val result =
            ApiBaseService.post<ConnResponse>(json = s, endPoint = CONN_API, typeOfT = type, net = net)
        if (result is ResponseResult.Success) {
            val errorCode = result.value?.errorCode
            // A null body or error code counts as success; err_code 5, say, becomes
            // Failure(IMException(5, "")), and err_msg is not read.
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
