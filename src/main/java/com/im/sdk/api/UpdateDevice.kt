/*
 * Reports the device's foreground state to the IM service. The status is wrapped in
 * UpdateDeviceRequest and posted as JSON, and the CommonResponse envelope type is built for Gson.
 */
package com.im.sdk.api

import com.blankj.utilcode.util.GsonUtils
import com.im.common.toJson
import com.im.common.net.BaseResponseEntity
import com.im.common.net.ResponseResult
import com.im.common.oss.service.ApiBaseService
import com.im.sdk.IMSdk

/**
 * Tells the server whether this device is in the foreground (1) or the background (0).
 */
object UpdateDevice {
    private const val PATH = "/updateDevice"

    suspend fun execute(status: Int, imContext: IMSdk.IMSDKContext): ResponseResult<CommonResponse> {
        val type = GsonUtils.getType(BaseResponseEntity::class.java, CommonResponse::class.java)
        val net = imContext.nf.getOrCreateNetByServiceName("IM_SERVICE_NAME", imContext)
        // The post result is returned directly, with no err_code check here.
        return ApiBaseService.post(UpdateDeviceRequest(status).toJson().toString(), PATH, type, net)
    }
}
