/*
 * Posts an empty JSON object to /startBucket through the token-free service, then checks the
 * reply's error code; transport failures pass through unchanged, while a nonzero code becomes a
 * failure.
 */
package com.im.sdk.api

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.JsonObject
import com.im.common.net.BaseResponseEntity
import com.im.common.net.ResponseResult
import com.im.common.net.exception.IMException
import com.im.common.oss.service.ApiNoTokenService
import com.im.sdk.IMSdk
import java.lang.reflect.Type

object StartBucket {

    suspend fun fetch(imContext: IMSdk.IMSDKContext): ResponseResult<BucketResponse?> {
        // Wraps BucketResponse in BaseResponseEntity so Gson parses the envelope.
        val type: Type = GsonUtils.getType(BaseResponseEntity::class.java, BucketResponse::class.java)

        val body = JsonObject().toString()
        val result = ApiNoTokenService.post<BucketResponse?>(
            body,
            "/startBucket",
            type,
            imContext.nf.getOrCreateNetByServiceName("IM_SERVICE_NAME", imContext),
            )

        if (result is ResponseResult.Success) {
            val code = result.value?.errCode
            // A null code counts as success, while errCode 7 returns Failure(IMException(7, "")).
            if (code != 0 && code != null) {
                return ResponseResult.Failure(IMException(code, ""))
            }
        }

        return result
    }
}
