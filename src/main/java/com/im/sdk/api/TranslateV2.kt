/*
 * Asks the IM service to translate one message into a given language and always returns a Success
 * result. translateStatus is 1 for a real translation and 0 otherwise. A network failure or a
 * nonzero status puts a localized notice in translationContent instead of a translation. On
 * success, the returned content is parsed as message content of kind 1 or 15. Its text or at-items
 * are then saved on the local message through IMMessageManager, and the raw content string is
 * returned.
 */
package com.im.sdk.api

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.im.common.net.BaseResponseEntity
import com.im.common.net.ResponseResult
import com.im.common.oss.service.ApiBaseService
import com.im.common.toJson
import com.im.sdk.IMSdk
import com.im.sdk.R
import com.im.sdk.logic.content.IMAtMessageContent
import com.im.sdk.logic.content.IMTextMessageContent
import com.im.sdk.logic.manager.IMMessageManager

object TranslateV2 {

    private const val TRANSLATE_FAILED_CODE = 200000
    private const val TRANSLATE_NOT_SUPPORT_CODE = 200001
    private const val TRANSLATE_TARGET_NOT_SUPPORT_CODE = 200002

    suspend fun execute(lang: String?, mid: String?, imContext: IMSdk.IMSDKContext): ResponseResult<TranslateV2Result> {
        val request = TranslateV2Request(mid = mid, lang = lang)
        // Builds the generic Gson type that wraps TranslateV2Response and its item in the service
        // envelope, so the post call can parse the reply.
        val typeResult = GsonUtils.getType(BaseResponseEntity::class.java,
            TranslateV2Response::class.java, TranslateV2ItemResponse::class.java)
        val net = imContext.nf.getOrCreateNetByServiceName("IM_SERVICE_NAME", imContext)
        val result = ApiBaseService.post<TranslateV2Response>(request.toJson().toString(),
            "/translateV2", typeResult, net)
        // Failures are not passed through. Callers get Success with translateStatus 0 and a
        // network-error text, so they must check translateStatus rather than the result type.
        if (result !is ResponseResult.Success) {
            return ResponseResult.Success(TranslateV2Result(mid = mid,
                translationContent = StringUtils.getString(R.string.string_translate_network_error),
                translateStatus = 0,
                lang = lang))
        }

        val data = result.value
        // A missing status is treated like a successful one
        if (data?.status != 0 && data?.status != null) {
            return ResponseResult.Success(TranslateV2Result(mid = mid,
                translationContent = when (data.status) {
                    TRANSLATE_FAILED_CODE -> StringUtils.getString(R.string.string_translate_error)
                    TRANSLATE_NOT_SUPPORT_CODE,
                    TRANSLATE_TARGET_NOT_SUPPORT_CODE -> StringUtils.getString(R.string.string_translate_not_support)

                    else -> " "
                }, translateStatus = 0, lang = lang))
        }

        val translationResponse = data?.items
        val translationContent = translationResponse?.content
        // Only type 1 is parsed as text. Every other type goes through the kind-15 at-message
        // branch, including the default 0 when items is missing.
        if (translationResponse?.type == 1) {
            val translationTextMessageContent = IMMessageManager.instance.getMessageContent(translationContent,
                1) as? IMTextMessageContent
            if (translationTextMessageContent != null) {
                IMMessageManager.instance.updateTextMessageTranslation(mid, translationTextMessageContent.text,
                    lang = lang, imContext = imContext)
            } else {
                // If the content does not parse as text, a single space is stored, so the local
                // message is still updated for this language.
                IMMessageManager.instance.updateTextMessageTranslation(mid, " ", lang = lang, imContext = imContext)
            }
        } else {
            val translationAtMessageContent =
                IMMessageManager.instance.getMessageContent(translationContent, 15) as? IMAtMessageContent
            if (translationAtMessageContent != null) {
                IMMessageManager.instance.updateAtMessageTranslation(mid, translationAtMessageContent.items,
                    lang = lang, imContext = imContext)
            } else {
                // If the content does not parse as an at-message, null items are stored for this
                // language.
                IMMessageManager.instance.updateAtMessageTranslation(mid, null, lang = lang, imContext = imContext)
            }
        }

        // Returns the raw content string from the server, not the parsed text, and it may be null
        // when items was missing.
        return ResponseResult.Success(TranslateV2Result(mid,
            translationContent = translationContent,
            translateStatus = 1,
            lang = lang))
    }
}
