/*
 * Sends a message's mid and text to /translate and returns Success on every path, carrying either
 * the translated text or a localized error string. Only a zero or null status stores the
 * translation on the message through IMMessageManager and gives translateStatus 1; every other
 * path gives 0.
 */
package com.im.sdk.api

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.im.common.toJson
import com.im.common.net.BaseResponseEntity
import com.im.common.net.ResponseResult
import com.im.common.oss.service.ApiBaseService
import com.im.sdk.IMSdk
import com.im.sdk.R
import com.im.sdk.logic.manager.IMMessageManager

object Translate {
    suspend fun execute(text: String?, mid: String?, imContext: IMSdk.IMSDKContext): ResponseResult<TranslateResult> {
        val request = TranslateRequest(mid, text)
        val type = GsonUtils.getType(BaseResponseEntity::class.java, TranslateResponse::class.java, TranslateItemResponse::class.java)

        val result = ApiBaseService.post<TranslateResponse?>(
            request.toJson().toString(),
            "/translate",
            type,
            imContext.nf.getOrCreateNetByServiceName("IM_SERVICE_NAME", imContext))

        // Network or parse failures are still reported as Success, with the network-error string
        // and status 0.
        if (result !is ResponseResult.Success) {
            return ResponseResult.Success(TranslateResult(mid, StringUtils.getString(R.string.string_translate_network_error), 0))
        }

        val status = result.value?.status
        var translation: String? = " "
        // Status 200000 maps to the error string, and 200001 and 200002 map to not-supported; any
        // other nonzero status keeps the single-space text.
        if (status != 0 && status != null) {
            when(status) {
                200000 -> translation = StringUtils.getString(R.string.string_translate_error)
                200001, 200002 -> translation = StringUtils.getString(R.string.string_translate_not_support)
                else -> {}
            }
            return ResponseResult.Success(TranslateResult(mid, translation, 0))
        }
        translation = result.value?.items?.res
        // An empty or missing result is replaced by a single space before it is saved.
        if (translation.isNullOrEmpty()) {
            translation = " "
        }
        IMMessageManager.getInstance().updateTextMessageTranslation(mid, translation, imContext = imContext)
        return ResponseResult.Success(TranslateResult(mid, translation, 1))
    }
}
