/*
 * Sends an image as a chat message and reports the result once through the given
 * CompletableDeferred. The image dimensions are read first, and if that read fails the task ends
 * with a failure before any message is built. Otherwise the file length and the dimensions feed
 * both the IMFile given to the image selector and the message content. The selector's result then
 * supplies the final width, height, object id and remote object id before sendOssMsg runs.
 */
package com.im.sdk.logic.manager

import com.blankj.utilcode.util.FileUtils
import com.im.common.net.ResponseResult
import com.im.common.net.exception.IMException
import com.im.common.oss.OSS
import com.im.common.oss.filemanager.sandbox.IMFile
import com.im.common.oss.filemanager.sandbox.SelectFileFactory
import com.im.common.oss.filemanager.sandbox.SelectImage
import com.im.sdk.IMSdk
import com.im.sdk.api.SendMessageResponse
import com.im.sdk.db.cache.getAk
import com.im.sdk.id.MessageId
import com.im.sdk.logic.content.IMImageMediaMessageContent
import com.im.sdk.logic.info.IMMessage
import kotlinx.coroutines.CompletableDeferred

internal suspend fun sendImageMessageTask(
    oss: OSS,
    path: String,
    sendMessageResultCallback: CompletableDeferred<ResponseResult<SendMessageResponse>>,
    isOrigin: Int?,
    imContext: IMSdk.IMSDKContext,
    amid: String,
    chatId: String?,
    aChatId: String?
) {
    val bitmapDegree = SelectImage(oss).bitmapDegree(path)
    if (bitmapDegree == null) {
        sendMessageResultCallback.complete(ResponseResult.Failure(IMException.common()))
        return
    }

    val length = FileUtils.getFileByPath(path).length()
    val imFile = IMFile(
        path,
        bitmapDegree.width,
        bitmapDegree.height,
        isOrigin ?: 0,
        length
    )
    val mid = MessageId.create(amid, getAk(imContext))
    val imMessage = IMMessage.create().also {
        it.mid = mid
        it.chatId = chatId ?: ""
        it.aChatId = aChatId ?: ""
        it.amid = amid
    }
    val content = IMImageMediaMessageContent.create(
        path,
        bitmapDegree.width,
        bitmapDegree.height,
        isOrigin,
        length
    )
    val vo = SelectFileFactory.selectImage(oss).select(imFile, IMFile.FILE_TYPE_IMAGE)
    val text = vo?.text ?: ""
    // The width and height read earlier are replaced by the selector's values, which become null
    // when the selector returns nothing.
    content?.width = vo?.width
    content?.height = vo?.height
    content?.objectId = text
    val bucketId = oss.getBucketId()
    content?.bucketId = bucketId
    imMessage.content = content

    val result = IMMessageSendManager.getInstance1().sendOssMsg(
        mid,
        listOf(vo?.remoteObjectId ?: ""),
        imMessage,
        oss,
        imContext
    )
    sendMessageResultCallback.complete(result)
}
