/*
 * Posts a ChatActiveRequest as JSON to /chatActive and returns the reply. A transport failure is
 * returned as is, and a reply with a non-zero errorCode is turned into a Failure, so callers only
 * check the result type.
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

object ChatActive {
    suspend fun execute(data: ChatActiveRequest,imContext: IMSdk.IMSDKContext): ResponseResult<CommonResponse> {
        // Builds the Gson type BaseResponseEntity<CommonResponse> so the reply body is parsed with
        // its generic payload.
        val responseType: Type =  GsonUtils.getType(
            BaseResponseEntity::class.java,
            CommonResponse::class.java
        )
        /** 获取网络组件 */
        val net = imContext.nf.getOrCreateNetByServiceName("IM_SERVICE_NAME",imContext)

        val result = ApiBaseService.post<CommonResponse>(data.toJson().toString(),"/chatActive",responseType,net)
        val response =  when(result){
            is ResponseResult.Failure -> return result
            is ResponseResult.Success -> result
        }

        // Both 0 and a missing code count as success. For example, errorCode 5 gives a Failure
        // whose IMException has code 5 and an empty message.
        when(response.value?.errorCode){
            0, null -> {
                return result
            }
            else -> {
                return ResponseResult.Failure(
                    IMException(
                        code = response.value?.errorCode,
                        message = "")
                )
            }
        }
    }
}
