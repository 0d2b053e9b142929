/*
 * Posts an empty JSON object to the max-sequence path on the IM service connection and returns
 * just the sequence from the reply. Failures keep their throwable, and a non-zero status becomes a
 * Failure carrying the server's status and message.
 */
package com.im.sdk.api

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.JsonObject
import com.im.common.net.BaseResponseEntity
import com.im.common.net.ResponseResult
import com.im.common.net.exception.IMException
import com.im.common.oss.service.ApiBaseService
import com.im.sdk.IMSdk

/**
 * Fetches the user's highest message sequence from the IM service.
 */
object UserMaxSequence {

    suspend fun execute(imContext: IMSdk.IMSDKContext): ResponseResult<Long?> {
        val type = GsonUtils.getType(
            BaseResponseEntity::class.java,
            UserMaxSequenceResponse::class.java
        )
        val or = imContext.nf.getOrCreateNetByServiceName("IM_SERVICE_NAME", imContext)
        val result: ResponseResult<UserMaxSequenceResponse> =
            ApiBaseService.post(JsonObject().toString(), PATH, type, or)
        if (result is ResponseResult.Failure) {
            return ResponseResult.Failure(result.throwable)
        }
        // Reached only for results that are neither Failure nor Success, which become a common
        // IMException.
        if (result !is ResponseResult.Success) {
            return ResponseResult.Failure(IMException.common())
        }
        val response = result.value
        if (response?.status != null && response.status != 0) {
            return ResponseResult.Failure(
                IMException(
                    response.status, response.errorMsg
                )
            )
        }
        // A null body or null sequence yields Success(null).
        return ResponseResult.Success(response?.sequence)
    }

    private const val PATH = "/userMaxSequence"
}
