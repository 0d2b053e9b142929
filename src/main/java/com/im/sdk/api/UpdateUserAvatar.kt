/*
 * Posts the avatar string as JSON to the avatar-update path on the IM service connection and maps
 * the reply into a ResponseResult. Transport-level non-success results pass through unchanged, and
 * a null reply body still counts as Success.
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
 * Sends the user's new avatar info to the IM service.
 */
object UpdateUserAvatar {

    suspend fun updateAvatar(
        avatarInfo: String?,
        imContext: IMSdk.IMSDKContext
    ): ResponseResult<Any?> {
        val request = UpdateUserAvatarRequest(avatarInfo)
        // Builds the BaseResponseEntity type wrapping the response class so the post call can
        // parse the reply body.
        val type = GsonUtils.getType(BaseResponseEntity::class.java, UpdateUserAvatarResponse::class.java)
        val or = imContext.nf.getOrCreateNetByServiceName("IM_SERVICE_NAME", imContext)
        val result: ResponseResult<UpdateUserAvatarResponse> =
            ApiBaseService.post(request.toJson().toString(), "/updateUserAvatar", type, or)
        if (result !is ResponseResult.Success) return result
        val response = result.value
        // only a present, non-zero code counts as a failure
        if (response?.code != null && response.code != 0) {
            // The message is left empty, so only the reply code is carried in the exception.
            return ResponseResult.Failure(IMException(response.code, ""))
        }
        return ResponseResult.Success(response)
    }
}
