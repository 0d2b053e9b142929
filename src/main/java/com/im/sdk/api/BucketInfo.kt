/*
 * Fetches bucket storage info by posting a JSON body with the bucket id to "/bucketInfo" through
 * ApiNoTokenService. The Gson type nests BaseResponseEntity, BucketInfoResponse, BucketInfoItem
 * and StsDto, so the response is parsed into that generic structure.
 */
package com.im.sdk.api

import com.im.common.oss.api.StsDto
import com.blankj.utilcode.util.GsonUtils
import com.im.common.toJson
import com.im.common.net.BaseResponseEntity
import com.im.common.net.ResponseResult
import com.im.common.oss.service.ApiNoTokenService
import com.im.sdk.IMSdk
import java.lang.reflect.Type

/***
 * 获取oss信息
 */

object BucketInfo {

    suspend fun fetch(bucketId: String?, imContext: IMSdk.IMSDKContext): ResponseResult<BucketInfoResponse> {

        val holder = BucketInfoRequest(bucketId = bucketId)

        val t: Type = GsonUtils.getType(
            BaseResponseEntity::class.java,
            BucketInfoResponse::class.java,
            BucketInfoItem::class.java,
            StsDto::class.java,
        )

        // The service is looked up, or created, under the name "IM_SERVICE_NAME".
        val service = imContext.nf.getOrCreateNetByServiceName("IM_SERVICE_NAME", imContext)


        return ApiNoTokenService.post(holder.toJson().toString(), "/bucketInfo", t, service)
    }
}
