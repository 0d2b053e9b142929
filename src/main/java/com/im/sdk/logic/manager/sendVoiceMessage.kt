/*
 * Sends a voice recording as an OSS-backed chat message and reports the outcome through the given
 * deferred. It builds the message ids from amid and the account key and creates voice content from
 * the path and size. It then prepares the audio file with an attachment selector and sends the
 * message with that single remote object id. If selection gives null, a common failure completes
 * the deferred and nothing is sent.
 */
package com.im.sdk.logic.manager

import kotlinx.coroutines.CompletableDeferred
import com.im.common.net.ResponseResult
import com.im.common.net.exception.IMException
import com.im.common.oss.OSS
import com.im.common.oss.filemanager.sandbox.IMFile
import com.im.common.oss.filemanager.sandbox.SelectFileFactory
import com.im.sdk.IMSdk
import com.im.sdk.api.SendMessageResponse
import com.im.sdk.db.cache.getAk
import com.im.sdk.id.MessageId
import com.im.sdk.logic.content.FILE_TYPE_AUDIO
import com.im.sdk.logic.content.IMVoiceMediaMessageContent
import com.im.sdk.logic.info.IMMessage

// 发送语音
/**
 * @param path  文件路径
 * @param size 文件大小
 * @param amid 消息的 amid
 * @param chatId 会话id
 * @param aChatId 消息的 aChatId
 * @param sendMessageResultCallback 发送结果回调
 */
suspend fun sendVoiceMessage(
    path: String,
    size: Long,
    imContext: IMSdk.IMSDKContext,
    amid: String,
    chatId: String?,
    aChatId: String?,
    oss: OSS,
    sendMessageResultCallback: CompletableDeferred<ResponseResult<SendMessageResponse>>
){
    val imFile = IMFile(path, size = size)
    val ak = getAk(imContext)
    val mid = MessageId.create(amid, ak)
    val message = IMMessage.create()
    message.mid = mid
    message.chatId = chatId ?: ""
    message.aChatId = aChatId ?: ""
    message.amid = amid
    // The size is passed once as Int and once as Long, and toInt wraps for sizes above
    // Int.MAX_VALUE.
    val content = IMVoiceMediaMessageContent.create(path, size.toInt(), size)
    // 选择文件
    val attachmentSelector = SelectFileFactory.selectAttachment(oss)
    val attachmentSelectorVo = attachmentSelector.select(imFile, FILE_TYPE_AUDIO)
    // This early return means sendOssMsg is never called without a selected file, and the deferred
    // still gets completed.
    if (attachmentSelectorVo == null){
        // 语音文件选择失败，进入失败回调
        sendMessageResultCallback.complete(
            ResponseResult.Failure(
                IMException.common()
            )
        )
        return
    }
    // After the null check, attachmentSelectorVo is smart-cast to non-null, so no safe call is
    // needed on it. A null text still becomes an empty string.
    content?.objectId = attachmentSelectorVo.text ?: ""
    content?.bucketId = oss.getBucketId()
    message.content = content

    // Only one remote object id is listed, the audio file, unlike the video path that also sends a
    // poster.
    val result = IMMessageSendManager.getInstance1().sendOssMsg(
        mid, listOf(
            attachmentSelectorVo.remoteObjectId
        ), message, oss, imContext
    )

    sendMessageResultCallback.complete(result)
}
