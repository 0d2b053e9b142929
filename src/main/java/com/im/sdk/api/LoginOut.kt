/*
 * Posts an empty JSON object to "/loginOut" and returns the result as received, with no check of
 * the body's status.
 */
package com.im.sdk.api

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.JsonObject
import com.im.common.net.BaseResponseEntity
import com.im.common.net.ResponseResult
import com.im.common.oss.service.ApiBaseService
import com.im.sdk.IMSdk

object LoginOut {
    private const val LOGIN_OUT_API = "/loginOut"

    suspend fun execute(
        imContext : IMSdk.IMSDKContext,
    ): ResponseResult<Any> {
        // There is no type argument, so the reply is parsed as the raw BaseResponseEntity.
        val type = GsonUtils.getType(BaseResponseEntity::class.java)
        val target = imContext.nf.getOrCreateNetByServiceName("IM_SERVICE_NAME",imContext)
        return ApiBaseService.post(JsonObject().toString(), LOGIN_OUT_API, type,target)
    }
}
