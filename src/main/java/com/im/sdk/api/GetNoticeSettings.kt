/*
 * Fetches notification templates by posting the highest template sequence held in the local notice
 * table to /getNoticeSettingsV2 over the IM service network. A successful transport result whose
 * errorCode is nonzero becomes a Failure. A zero or missing code returns the original result
 * unchanged, and so does a transport failure.
 */
package com.im.sdk.api

import com.blankj.utilcode.util.GsonUtils
import com.im.common.net.BaseResponseEntity
import com.im.common.net.ResponseResult
import com.im.common.net.exception.IMException
import com.im.common.oss.service.ApiBaseService
import com.im.common.toJson
import com.im.sdk.IMSdk
import com.im.sdk.db.getIMDataBase

object GetNoticeSettings {

    /**
     * 通过这个接口获取消息通知模板
     */
    suspend fun getNoticeSettings(imContext: IMSdk.IMSDKContext):ResponseResult<GetNoticeSettingsResponse>
    {
        val dao = getIMDataBase(imContext.userDbQueue).noticeDao()
        val maxSeq = dao.getTemplateMaxSequence()
        val sdkNetWork = imContext.nf.getOrCreateNetByServiceName("IM_SERVICE_NAME", imContext)
        val api = "/getNoticeSettingsV2"
        val req = GetNoticeSettingsRequest(maxSeq)
        // Builds the nested generic type so Gson can parse the envelope, the response, each item
        // and its ContentDto.
        val type = GsonUtils.getType(
            BaseResponseEntity::class.java,
            GetNoticeSettingsResponse::class.java,
            GetNoticeSettingsItem::class.java,
            ContentDto::class.java,
        )

        val result = ApiBaseService.post<GetNoticeSettingsResponse>(req.toJson().toString(),api,type,sdkNetWork)
        return if(result is ResponseResult.Success){
            result.value?.errorCode?.let {
                if (it != 0) {
                    // The server's errorMsg is not carried over, so the exception holds only the
                    // code and an empty message.
                    ResponseResult.Failure(IMException(it, ""))
                } else {
                    result
                }
            } ?: result
        } else {
            result
        }

    }

}
