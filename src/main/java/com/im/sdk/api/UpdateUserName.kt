/*
 * Posts the first and last name as JSON to the name-update path on the IM service connection and
 * maps the reply into a ResponseResult, passing any non-success transport result through
 * unchanged.
 */
package com.im.sdk.api

import com.blankj.utilcode.util.GsonUtils
import com.im.common.net.BaseResponseEntity
import com.im.common.net.ResponseResult
import com.im.common.net.exception.IMException
import com.im.common.oss.service.ApiBaseService
import com.im.common.toJson
import com.im.sdk.IMSdk

/**
 * Sends the user's new first and last name to the IM service.
 */
object UpdateUserName {

    suspend fun updateUserName(
        fName: String?, lName: String?, uid: String,
        imContext: IMSdk.IMSDKContext
    ): ResponseResult<Any?> {
        val request = UpdateUserNameRequest(fName, lName)
        val type = GsonUtils.getType(BaseResponseEntity::class.java, UpdateUserNameResponse::class.java)
        val or = imContext.nf.getOrCreateNetByServiceName("IM_SERVICE_NAME", imContext)
        val result: ResponseResult<UpdateUserNameResponse> =
            ApiBaseService.post(request.toJson().toString(), PATH, type, or)
        if (result !is ResponseResult.Success) return result
        val response = result.value
        val status = response?.status
        // A status of 3 yields a Failure carrying 3 with an empty message, while a null or 0
        // status, including a null body, returns Success.
        if (status != null && status != 0) {
            return ResponseResult.Failure(IMException(status, ""))
        }
        return ResponseResult.Success(response)
    }

    private const val PATH = "/updateUserName"
}
