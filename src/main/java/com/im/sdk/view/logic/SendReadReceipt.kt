package com.im.sdk.view.logic

import com.im.common.net.ResponseResult
import com.im.common.net.exception.IMException
import com.im.sdk.IMSdk
import com.im.sdk.api.SendMessage
import com.im.sdk.api.SendMessageResponse
import com.im.sdk.config.IMUiSetting
import com.im.sdk.id.AMessageId
import com.im.sdk.logic.content.IMReadReceiptMessageContent
import com.im.sdk.logic.info.IMMessage
import com.im.sdk.logic.manager.IMConversationManager
import com.im.sdk.logic.manager.IMMessageSendManager

/**
 * IMChatMessageImpl.sendReadReceiptMessage, standing apart from the class so that the logic can
 * send read receipts while the chat view the class builds on is not in the build.
 */
internal suspend fun sendReadReceipt(
    aChatId: String,
    chatId: String,
    mids: List<String>?,
    imContext: IMSdk.IMSDKContext,
    imUiSetting: IMUiSetting? = null
): ResponseResult<SendMessageResponse> {
    // Read receipts need a known conversation; when none is found for chatId, a common failure
    // is returned and nothing is sent.
    val conversationInfo =
        IMConversationManager.getConversationInfo(setOf(chatId), imContext, imUiSetting = imUiSetting)
            ?.firstOrNull()
            ?: return ResponseResult.Failure(IMException.common())
    val imMessage = IMMessage.create(false)
    // The receipt carries the acknowledged mids as given, including null.
    val content = IMReadReceiptMessageContent(mids)
    imMessage.content = content
    val aMessageId = AMessageId.create("")
    val messageEntity = IMMessageSendManager.getInstance1().createMessageEntity(
        imMessage,
        chatId,
        aChatId,
        amid = aMessageId,
        imContext = imContext
    )
    return SendMessage.send(messageEntity, imContext)
}
