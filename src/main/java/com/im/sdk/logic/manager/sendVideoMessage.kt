/*
 * Sends a video as an OSS-backed chat message and reports the outcome by completing the given
 * deferred. A frame grabbed from the video sets the width and height, which are 0 when no frame
 * can be made. The message ids and content are filled in. A video selector then prepares the video
 * file and its poster. If poster preparation throws, the video goes out through the manager's
 * plain attachment path instead. Otherwise the message is sent with both remote object ids.
 */
package com.im.sdk.logic.manager

import kotlinx.coroutines.CompletableDeferred
import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.provider.MediaStore
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.PathUtils
import com.im.common.net.ResponseResult
import com.im.common.oss.OSS
import com.im.common.oss.filemanager.sandbox.IMFile
import com.im.common.oss.filemanager.sandbox.SelectFileFactory
import com.im.sdk.IMSdk
import com.im.sdk.api.SendMessageResponse
import com.im.sdk.config.IMUiSetting
import com.im.sdk.db.cache.getAk
import com.im.sdk.id.MessageId
import com.im.sdk.logic.content.FILE_TYPE_VIDEO
import com.im.sdk.logic.content.IMVideoMediaMessageContent
import com.im.sdk.logic.info.IMMessage

// 视频文件发送
suspend fun sendVideoMessage(
    path: String,
    duration: Long,
    imContext: IMSdk.IMSDKContext,
    amid: String,
    chatId: String?,
    aChatId: String?,
    oss: OSS,
    sendMessageResultCallback: CompletableDeferred<ResponseResult<SendMessageResponse>>,
    manager: IMMessageManager,imUiSetting: IMUiSetting){
    // createVideoThumbnail returns null when no frame can be decoded, so every later use of the
    // bitmap is null-guarded.
    val videoThumbnail = ThumbnailUtils.createVideoThumbnail(path,MediaStore.Video.Thumbnails.FULL_SCREEN_KIND)
    // The timestamp in milliseconds gives each saved frame its own file name in the app's external
    // pictures directory.
    val thumbnailPath = "${PathUtils.getExternalAppPicturesPath()}/${System.currentTimeMillis()}.jpg"
    if (videoThumbnail != null) {
        ImageUtils.save(videoThumbnail,thumbnailPath,Bitmap.CompressFormat.JPEG)
    }
    // A 1920x1080 frame yields width 1920 and height 1080, and a missing frame yields 0 for both.
    val width = videoThumbnail?.width ?: 0
    val height = videoThumbnail?.height ?: 0
    val videoImFile = IMFile(path, width, height, duration = duration)
    val ak = getAk(imContext)
    // The message id is built from amid and the account key, so the same amid under a different
    // key gives a different mid.
    val mid = MessageId.create(amid, ak)
    val message = IMMessage.create()
    message.mid = mid
    // A null chat id is stored as an empty string, never as null.
    message.chatId = chatId ?: ""
    message.aChatId = aChatId ?: ""
    message.amid = amid
    val content = IMVideoMediaMessageContent.create(path, duration, width, height)
    // 选择文件
    val videoFileSelector = SelectFileFactory.selectVideo(oss)
    val attachmentVo = videoFileSelector.select(videoImFile, FILE_TYPE_VIDEO)
    // Only a failure in selectPoster leads to the fallback, because an exception from select above
    // is not caught here.
    val posterVo = try {
        videoFileSelector.selectPoster(videoImFile)
    } catch (e: Exception) {
        // 封面文件处理失败时，改走普通附件发送
        val result = manager.sendAttachmentMessage(
            path,
            chatId,
            aChatId,
            amid,
            oss,
            imContext,imUiSetting
        )
        // The early return makes sure the deferred is completed once, with the attachment result,
        // and the OSS send below is skipped.
        sendMessageResultCallback.complete(result)
        return
    }
    // If content is null, these assignments are all skipped. A missing selection result gives an
    // empty objectId.
    content?.objectId = attachmentVo?.text ?: ""
    content?.poster?.objectId = posterVo?.text ?: ""
    content?.poster?.fileType = posterVo?.fileType
    content?.poster?.width = posterVo?.width?.toFloat()
    content?.poster?.height = posterVo?.height?.toFloat()
    // The video and its poster share the one bucket id read from oss.
    val bucketId = oss.getBucketId()
    content?.bucketId = bucketId
    content?.poster?.bucketId = bucketId
    message.content = content

    // The remote ids go in order, video first and poster second, and a missing id is passed as an
    // empty string.
    val result = IMMessageSendManager.getInstance1().sendOssMsg(
        mid, listOf<String>(
            attachmentVo?.remoteObjectId ?: "",
            posterVo?.remoteObjectId ?: ""
        ), message, oss, imContext
    )
    sendMessageResultCallback.complete(result)
}
