/*
 * Posts a bucket id and key as a GetAwsObjectExistsRequest to /getAwsObjectExists and returns the
 * post result unchanged. Unlike the delete calls, it does not check an error code; the existence
 * answer is read from the response's res field.
 */
package com.im.sdk.api

import com.blankj.utilcode.util.GsonUtils
import com.im.common.net.BaseResponseEntity
import com.im.common.net.ResponseResult
import com.im.common.oss.service.ApiBaseService
import com.im.common.toJson
import com.im.sdk.IMSdk

object GetAwsObjectExists {
    suspend fun execute(bucketId: String, key: String, imContext: IMSdk.IMSDKContext): ResponseResult<GetAwsObjectExistsResponse> {
        val data = GetAwsObjectExistsRequest(bucketId, key)
        val type = GsonUtils.getType(BaseResponseEntity::class.java, GetAwsObjectExistsResponse::class.java)
        val net = imContext.nf.getOrCreateNetByServiceName(
            "IM_SERVICE_NAME", imContext
        )
        return ApiBaseService.post<GetAwsObjectExistsResponse>(data.toJson().toString(), "/getAwsObjectExists", type, net)
    }
}
