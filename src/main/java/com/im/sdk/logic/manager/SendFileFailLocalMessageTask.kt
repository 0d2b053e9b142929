/*
 * Stores a local notice in a chat saying a file could not be sent, then completes the caller's
 * deferred with a failure. The notice's amid comes from the share user id, and its mid comes from
 * that amid plus the ak. The message is passed to createFileFailMessageEntityNotify, and no send
 * call is made.
 */
package com.im.sdk.logic.manager

import com.im.common.net.ResponseResult
import com.im.common.net.exception.IMException
import com.im.sdk.IMSdk
import com.im.sdk.api.SendMessageResponse
import com.im.sdk.db.cache.getAk
import com.im.sdk.db.cache.getShareUserId
import com.im.sdk.id.MessageId
import com.im.sdk.logic.content.FILE_FAIL_LOCAL_MORE_THAN
import com.im.sdk.logic.content.IMUidTextMessageContent
import com.im.sdk.logic.info.IMMessage
import kotlinx.coroutines.CompletableDeferred

internal suspend fun sendFileFailLocalMessageTask(
    imContext: IMSdk.IMSDKContext,
    chatId: String?,
    aChatId: String?,
    sendMessageResultCallback: CompletableDeferred<ResponseResult<SendMessageResponse>>
) {
    val shareUserId = getShareUserId(imContext)
    val amid = MessageId.create(shareUserId)
    val mid = MessageId.create(amid, getAk(imContext))
    val imMessage = IMMessage.create()
    imMessage.mid = mid
    imMessage.chatId = chatId ?: ""
    imMessage.aChatId = aChatId ?: ""
    imMessage.amid = amid
    // The text is the FILE_FAIL_LOCAL_MORE_THAN template, aimed only at the current share user.
    imMessage.content = IMUidTextMessageContent(target = listOf(shareUserId), temId = FILE_FAIL_LOCAL_MORE_THAN)
    IMMessageSendManager.getInstance1().createFileFailMessageEntityNotify(
        imMessage,
        imMessage.chatId,
        imMessage.aChatId,
        mid,
        imMessage.amid,
        imContext
    )
    // The result is always a failure, even after the notice is stored, so callers see this path as
    // a failed send.
    sendMessageResultCallback.complete(ResponseResult.Failure(IMException.common()))
}
