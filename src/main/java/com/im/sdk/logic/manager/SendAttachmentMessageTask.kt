/*
 * Sends one file as a chat attachment and reports the outcome once through the given
 * CompletableDeferred. The message content is built from the path and given the attachment
 * selector's object id and the OSS bucket before any size check. A size that is empty or unknown
 * fails with a toast. A size up to the configured maximum is sent through sendOssMsg. A larger
 * file is stored as a failed message, after which a local notice is requested.
 */
package com.im.sdk.logic.manager

import com.im.common.net.ResponseResult
import com.im.common.net.exception.IMException
import com.im.common.oss.OSS
import com.im.common.oss.filemanager.sandbox.IMFile
import com.im.common.oss.filemanager.sandbox.SelectFileFactory
import com.im.sdk.IMSdk
import com.im.sdk.api.SendMessageResponse
import com.im.sdk.config.IMUiSetting
import com.im.sdk.db.cache.getAk
import com.im.sdk.id.MessageId
import com.im.sdk.logic.content.FILE_TYPE_FILE
import com.im.sdk.logic.content.IMAttachmentMediaMessageContent
import com.im.sdk.logic.info.IMMessage
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun sendAttachmentMessageTask(
    imContext: IMSdk.IMSDKContext,
    amid: String,
    chatId: String?,
    aChatId: String?,
    path: String,
    oss: OSS,
    imUiSetting: IMUiSetting,
    sendMessageResultCallback: CompletableDeferred<ResponseResult<SendMessageResponse>>,
    messageManager: IMMessageManager
) {
    val mid = MessageId.create(amid, getAk(imContext))
    val imMessage = IMMessage.create().also {
        it.mid = mid
        it.chatId = chatId ?: ""
        it.aChatId = aChatId ?: ""
        it.amid = amid
    }
    val imAttachmentMediaMessageContent = IMAttachmentMediaMessageContent.create(path)
    val imFile = IMFile(imAttachmentMediaMessageContent?.filePath ?: "", size = 0L)
    val vo = SelectFileFactory.selectAttachment(oss).select(imFile, FILE_TYPE_FILE)
    imAttachmentMediaMessageContent?.objectId = vo?.text ?: ""
    val bucketId = oss.getBucketId()
    imAttachmentMediaMessageContent?.bucketId = bucketId
    imMessage.content = imAttachmentMediaMessageContent
    // A null content yields -1, so a path that gives no content takes the same branch as an empty
    // file.
    val size = imAttachmentMediaMessageContent?.size ?: -1L
    if (size <= 0) {
        // The toast is shown on the main dispatcher, and the deferred is completed only after that
        // block returns.
        withContext(Dispatchers.Main) {
            showAttachmentEmptyToast()
        }
        sendMessageResultCallback.complete(ResponseResult.Failure(IMException.common()))
        return
    } else if (size <= imUiSetting.fileMessageCheckSize.getFileMessageMaxSize()) {
        val result = IMMessageSendManager.getInstance1()
            .sendOssMsg(mid, listOf(vo?.remoteObjectId ?: ""), imMessage, oss, imContext)
        sendMessageResultCallback.complete(result)
        return
    }
    // Oversized file: store it as failed and add a local notice to the chat
    IMMessageSendManager.getInstance1().createFailMessageEntityNotify(
        imMessage,
        imMessage.chatId,
        imMessage.aChatId,
        mid,
        imMessage.amid,
        imContext
    )
    // The caller's deferred is completed before the local notice is requested, so a waiting caller
    // does not wait for that notice.
    sendMessageResultCallback.complete(ResponseResult.Failure(IMException.common()))
    messageManager.sendFileFailLocalMessage(chatId, aChatId, imContext)
}
