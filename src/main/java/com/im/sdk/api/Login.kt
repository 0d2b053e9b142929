/*
 * Posts login credentials to "/login" through ApiNoTokenService and turns a non-zero err_code into
 * a Failure with a LoginError code. A zero or null code returns the original result unchanged, and
 * so does a non-success result from the post.
 */
package com.im.sdk.api

import com.blankj.utilcode.util.GsonUtils
import com.im.common.toJson
import com.im.common.net.BaseResponseEntity
import com.im.common.net.ResponseResult
import com.im.common.net.exception.IMException
import com.im.common.oss.service.ApiNoTokenService
import com.im.sdk.IMSdk
import com.im.sdk.config.LoginError

object Login {
    private const val LOGIN_API = "/login"
    /**
     * This server err_code means the environment does not match, and it is the only code that maps
     * to a specific LoginError.
     */
    private const val ENV_NOT_MATCH = 100014

    suspend fun execute(
        requestLogin: LoginRequest,
        imContext : IMSdk.IMSDKContext,
    ): ResponseResult<LoginResponse> {
        val type = GsonUtils.getType(BaseResponseEntity::class.java, LoginResponse::class.java)
        val target = imContext.nf.getOrCreateNetByServiceName("IM_SERVICE_NAME",imContext)
        val res = ApiNoTokenService.post<LoginResponse>(requestLogin.toJson().toString(), LOGIN_API, type, target)
        if (res is ResponseResult.Success) {
            res.value?.code?.let {
                if ( it != 0) {
                    // For example, code 100014 gives a Failure with ENV_NOT_MATCH's code, while
                    // code 5 gives one with UNKNOWN's code.
                    return when(it){
                        ENV_NOT_MATCH -> ResponseResult.Failure(IMException(LoginError.ENV_NOT_MATCH.code, ""))
                        else -> ResponseResult.Failure(IMException(LoginError.UNKNOWN.code, ""))
                    }
                }
            }
        }

        return res
    }
}
