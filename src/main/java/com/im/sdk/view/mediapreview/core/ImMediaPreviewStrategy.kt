/*
 * Supplies a media preview screen with the image and video messages of one chat, and works out
 * cached file paths, per-item actions and download state for the item being viewed. The
 * constructor starts a background load on globalIO. That load turns each image or video message
 * into an IMMediaVo in data, picks the start position from messageIndex, records totalCount and
 * then fires MediaPreview's load-complete callbacks, so items should be read only after that
 * notification. currentPreviewIndex is the shared cursor: nextStep and previousStep move it,
 * current(position) overwrites it, and most other methods read the item or message at that index.
 * Path getters build file names under the cache directory from a FileVo, and getShowImage falls
 * back from the original file to the large or thumbnail file, whichever exists on disk.
 */
package com.im.sdk.view.mediapreview.core

import android.util.Log
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.im.common.oss.FileName
import com.im.common.oss.OSS
import com.im.common.oss.bucket.utils.ImThumbUtils
import com.im.common.oss.bucket.vo.FileVo
import com.im.common.oss.filemanager.FileCacheServerImpl
import com.im.common.utils.IMUtils
import com.im.sdk.IMSdk
import com.im.sdk.R
import com.im.sdk.db.cache.getAk
import com.im.sdk.db.constant.IMMessageStatus
import com.im.sdk.id.ChatId
import com.im.sdk.logic.content.IMImageMediaMessageContent
import com.im.sdk.logic.content.IMVideoMediaMessageContent
import com.im.sdk.logic.extensions.globalIO
import com.im.sdk.logic.info.IMMessage
import com.im.sdk.logic.manager.IMMessageManager
import com.im.sdk.view.ext.getString
import com.im.sdk.view.mediapreview.MediaPreview
import com.im.sdk.view.mediapreview.ext.getObjectId
import com.im.sdk.view.mediapreview.model.ActionFinishCallback
import com.im.sdk.view.mediapreview.model.IMMediaVo
import com.im.sdk.view.mediapreview.model.MediaActionImpl
import com.im.sdk.view.mediapreview.model.MediaActionVo
import com.im.sdk.view.mediapreview.utils.ImageUtil
import com.im.sdk.view.mediapreview.utils.IntentShareUtils
import com.im.sdk.view.mediapreview.utils.SaveFile
import com.im.sdk.view.vo.IMMediaMoreActionVo
import com.im.sdk.view.vo.MediaPreviewType
import java.util.concurrent.ConcurrentHashMap

/**
 * Implements MediaPreviewStrategy for one chat; messageIndex is the messageId of the message to
 * open first, and 0 means start at the first item.
 */
class ImMediaPreviewStrategy(
    private var aChatId: String?,
    private var messageIndex: Long? = 0,
    private val imContext: IMSdk.IMSDKContext,
    private val oss: OSS?
) : MediaPreviewStrategy {

    /**
     * Cursor into data and imMessages. It is changed by nextStep, previousStep, clear and every
     * call to current(position), not only by navigation.
     */
    var currentPreviewIndex: Int = 0

    private val cacheService = FileCacheServerImpl.INSTANCE

    /**
     * Filled only by the background load in init, with one entry per image or video message and in
     * the order returned by getMediaMessages.
     */
    private var data: MutableList<IMMediaVo> = mutableListOf()
    /**
     * Caches the action list built for each preview index, so loadActionData runs at most once per
     * index until clear() empties the map.
     */
    private var actionDataMap = ConcurrentHashMap<Int, List<MediaActionVo>>()

    /**
     * Holds every message returned for the chat, including any whose content is neither image nor
     * video, so its positions can differ from those in data.
     */
    private var imMessages: MutableList<IMMessage>? = null

    /**
     * Set once, at the end of the init load, to data.size; nextStep uses it as its upper bound.
     */
    private var totalCount: Int = 0;
    private val TAG = "ImMediaPreviewStrategy"

    init {
        // The load runs off the calling thread, so data, totalCount and currentPreviewIndex keep
        // their defaults until the block finishes.
        globalIO {
            val chatId = ChatId.create(aChatId ?: "", getAk(imContext))
            data.clear()
            imMessages = IMMessageManager.instance.getMediaMessages(chatId, imContext).toMutableList()
            imMessages?.forEachIndexed { index, item ->
                val current = item.content
                // Content types other than image or video add nothing to data, but the index check
                // below still runs for them.
                when (current) {
                    is IMImageMediaMessageContent -> {
                        val imMediaVo = IMMediaVo()
                        // isOrigin is stored as an int flag, and only the value 1 counts as
                        // original; getMediaMoreActionVo uses it to decide on the change button.
                        imMediaVo.isOrigin = current.isOrigin == 1
                        imMediaVo.originFileSize = current.size
                        //原图文件
                        val fVo = FileVo()
                        fVo.bucketId = current.bucketId
                        fVo.fileType = current.fileType
                        fVo.text = current.objectId
                        fVo.height = current.height
                        fVo.width = current.width
                        imMediaVo.mid = item.mid
                        // deleteStatus is treated as a bit field: bit 1 set means deleted, and
                        // null becomes 0, which means not deleted.
                        imMediaVo.messageStatus = item.deleteStatus ?: 0
                        // A null send status is treated as Sending, which later hides the
                        // send-to-chat action and makes isCanSendFriend return false.
                        imMediaVo.messageSendStatus = item.status ?: IMMessageStatus.Sending
                        imMediaVo.fileVo = fVo
                        data.add(imMediaVo)
                    }

                    is IMVideoMediaMessageContent -> {
                        val imMediaVo = IMMediaVo()
                        //视频文件
                        val fVo = FileVo()
                        fVo.bucketId = current.bucketId
                        fVo.fileType = current.fileType
                        fVo.text = current.objectId
                        imMediaVo.fileVo = fVo

                        //视频封面
                        val fPoo = FileVo()
                        fPoo.bucketId = current.bucketId
                        fPoo.fileType = current.poster?.fileType
                        fPoo.text = current.poster?.objectId
                        fPoo.height = current.poster?.height?.toInt()
                        fPoo.width = current.poster?.width?.toInt()

                        imMediaVo.fileVo = fVo
                        imMediaVo.posterVo = fPoo
                        imMediaVo.mid = item.mid
                        imMediaVo.messageStatus = item.deleteStatus ?: 0
                        imMediaVo.messageSendStatus = item.status ?: IMMessageStatus.Sending
                        imMediaVo.duration = current.duration
                        imMediaVo.originFileSize = current.size
                        data.add(imMediaVo)
                    }
                }
                // Only the message whose messageId matches a non-zero messageIndex moves the
                // cursor. If none matches, the preview starts at index 0.
                if (messageIndex != 0L && item.messageId == messageIndex) {
                    currentPreviewIndex = index
                }
            }

            totalCount = data.size
            // Listeners are told only after totalCount has been set, so they see the final count.
            MediaPreview.instance.localMediaCompleteCallback.forEach { (_, value) -> value.onLoadComplete() }
        }
    }

    /**
     * Adds the save action for images. It saves whichever file getShowImage finds, which may be
     * the large or thumbnail file rather than the original.
     */
    private fun addImageActionData(list: MutableList<MediaActionVo>) {
        list.add(MediaActionVo().apply {
            imageRes = R.drawable.ic_more_download
            text = "Save Picture"
            callback = object : MediaActionImpl() {
                override fun action(callback: ActionFinishCallback?) {
                    super.action(callback)
                    // When no cached file exists this path is empty, and it is still passed to
                    // SaveFile.
                    val path: String = getShowImage()
                    SaveFile.saveImage(path)
                    callback?.onActionFinish()
                }
            }
        })
    }

    /**
     * Adds the save action for videos. It always uses the original file path, whether or not that
     * file has been downloaded.
     */
    private fun addVideoActionData(list: MutableList<MediaActionVo>) {
        list.add(MediaActionVo().apply {
            imageRes = R.drawable.ic_more_download
            text = "Save"

            callback = object : MediaActionImpl() {
                override fun action(callback: ActionFinishCallback?) {
                    super.action(callback)
                    // current(currentPreviewIndex) re-sets the cursor to the same value and
                    // returns the item at it, or null, which yields an empty path.
                    SaveFile.saveVideo(getOriginImage(current(currentPreviewIndex)))
                    callback?.onActionFinish()
                }
            }
        })
    }

    /**
     * Returns the best image cached on disk for the current item. It tries the original first,
     * then the large image, then the thumbnail, and returns an empty string when none of them
     * exists.
     */
    fun getShowImage(): String {
        val vo = current(currentPreviewIndex)
        var originPath = getOriginImage(vo)
        val bigPath = getBigImage(vo)
        val thumbPath = getThumbImage(vo)
        // Example: if the original is missing but the large image exists, the large image path is
        // returned and the thumbnail is never checked.
        if (!FileUtils.isFileExists(originPath)) {
            originPath = when {
                FileUtils.isFileExists(bigPath) -> {
                    bigPath
                }

                FileUtils.isFileExists(thumbPath) -> {
                    thumbPath
                }

                else -> {
                    ""
                }
            }
        }
        return originPath
    }

    /**
     * Builds the action list for the current index: send-to-chat (not while sending), share,
     * default-constructed entries, then a type-specific save action. The list is stored in
     * actionDataMap under that index.
     */
    private fun loadActionData() {
        val message = imMessages?.getOrNull(currentPreviewIndex)
        val list = mutableListOf<MediaActionVo>()
        // A null message also passes this check, so send-to-chat is added when the index has no
        // message.
        if (message?.status != IMMessageStatus.Sending) {
            list.add(MediaActionVo().apply {
                //发送给朋友
                imageRes = R.drawable.ic_more_send_friend
                text = getString(R.string.send_to_chat)
                // This action's body only calls the base implementation and does not call
                // onActionFinish itself.
                callback = object : MediaActionImpl() {
                    override fun action(callback: ActionFinishCallback?) {
                        super.action(callback)
                    }
                }
            })
        }
        list.add(MediaActionVo().apply {
            //分享
            imageRes = R.drawable.ic_more_share
            text = IMUtils.sApp.getString(R.string.share)
            callback = object : MediaActionImpl() {
                override fun action(callback: ActionFinishCallback?) {
                    super.action(callback)
                    // The finish callback runs before the share intent or toast, so the caller is
                    // notified even when nothing can be shared.
                    callback?.onActionFinish()
                    // Videos need the original file to share, while images accept any cached size
                    // via getShowImage; other message types do nothing.
                    when (message?.type) {
                        4 -> {

                            val path = getOriginImage(current(currentPreviewIndex))
                            if (path.isNotEmpty() && FileUtils.isFileExists(path)) {
                                IntentShareUtils.getShareVideoIntent(path)
                            } else {
                                ToastUtils.showShort(R.string.video_download_tip)
                            }
                        }

                        2 -> {
                            val path: String = getShowImage()
                            if (path.isNotEmpty() && FileUtils.isFileExists(path)) {
                                IntentShareUtils.getShareImageIntent(path)
                            } else {
                                ToastUtils.showShort(R.string.img_download_tip)
                            }
                        }
                    }
                }
            }
        })
        // Three default entries are always added, and a fourth when the message is still sending.
        // This shifts the position of the save action that follows.
        list.add(MediaActionVo())
        list.add(MediaActionVo())
        list.add(MediaActionVo())
        if (message?.status == IMMessageStatus.Sending) {
            list.add(MediaActionVo())
        }

        // 4 = video message, 2 = image message
        when (message?.type) {
            4 -> {
                addVideoActionData(list)
            }

            2 -> {
                addImageActionData(list)
            }
        }
        // Stored under the cursor value at the time of storing; a concurrent cursor move could
        // store it under a different index than the one the message came from.
        actionDataMap[currentPreviewIndex] = list
    }

    /**
     * Builds the current index's actions on the IO dispatcher ahead of time, so a later
     * showActionData call finds them cached.
     */
    private fun preloadActionData() {
        globalIO {
            if (CollectionUtils.isEmpty(actionDataMap[currentPreviewIndex])) {
                loadActionData()
            }
        }
    }

    /**
     * Resets the cursor and empties the items, cached actions and messages. totalCount keeps its
     * old value.
     */
    override fun clear() {
        data.clear()
        currentPreviewIndex = 0
        actionDataMap.clear()
        imMessages?.clear()

    }

    /**
     * Besides returning the item, this moves the cursor to position. An out-of-range position
     * gives null, but the cursor still holds that value.
     */
    override fun current(position: Int): IMMediaVo? {
        currentPreviewIndex = position
        return data.getOrNull(currentPreviewIndex)
    }

    override fun currentIndex(): Int {
        return currentPreviewIndex
    }

    /**
     * Reads amid from imMessages at the cursor; getOrNull already returns null out of range, and
     * the catch turns any other failure into null.
     */
    override fun getCurrentMid(): String? {
        val message = try {
            imMessages?.getOrNull(currentPreviewIndex)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        return message?.amid
    }

    /**
     * Gives the original path for videos (type 4), the best cached image for images (type 2), and
     * an empty string otherwise.
     */
    override fun getFilePath(): String {
        val message = imMessages?.getOrNull(currentPreviewIndex)
        return when (message?.type) {
            4 -> {
                getOriginImage(current(currentPreviewIndex))
            }

            2 -> {
                getShowImage()
            }

            else -> {
                ""
            }
        }
    }

    /**
     * Maps the message type at the cursor to a preview type, the same way as getFilePath: 4 is
     * video, 2 is image, anything else or a missing message is UNKNOWN.
     */
    override fun getFileType(): MediaPreviewType {
        val message = imMessages?.getOrNull(currentPreviewIndex)
        return when (message?.type) {
            4 -> {
                MediaPreviewType.MEDIA_FILE_VIDEO
            }

            2 -> {
                MediaPreviewType.MEDIA_FILE_IMAGE
            }

            else -> {
                MediaPreviewType.UNKNOWN
            }
        }
    }

    /**
     * Builds the path of the large thumbnail in the cache directory. The name comes from the
     * object id and the dimensions that getBigImgThumb returns, and the extension from the file
     * type.
     */
    override fun getBigImage(vo: IMMediaVo?): String {
        if (vo == null) {
            return ""
        }
        val root = cacheService.fileCacheDirectory
        // Videos use their poster for size and name and images use their own file, so a video's
        // large image is a poster frame file.
        val bImageVo = vo.posterVo ?: vo.fileVo

        val bigThumbResult =
            ImThumbUtils.getBigImgThumb(bImageVo?.width, bImageVo?.height)
        val name = FileName.createFileName(bImageVo?.text ?: "")
        return "$root${
            name.createThumbFileName(
                bigThumbResult.first.toInt(),
                bigThumbResult.second.toInt()
            )
        }.${bImageVo?.fileType}"
    }

    /**
     * Returns the poster height for videos and the file height for images, with 0 when the item or
     * height is missing; getWidth does the same for width.
     */
    override fun getHeight(vo: IMMediaVo?): Int {
        if (vo == null) {
            return 0
        }
        val bImageVo = vo.posterVo ?: vo.fileVo
        return bImageVo?.height ?: 0
    }

    /**
     * Gathers the state for the more-actions panel from the item at the cursor: path, type, id,
     * send permission, change-button visibility, original size, download state and deletion state.
     */
    override suspend fun getMediaMoreActionVo(): IMMediaMoreActionVo? {
        val filePath = getFilePath()
        val fileType = getFileType()
        val messageId = getCurrentMid() ?: ""
        val canSendFriend = isCanSendFriend()
        val vo = current(currentIndex())
        val originPathExists = FileUtils.isFileExists(getOriginImage(vo))
        val isGifImage = ImageUtil.isGifImageWithMime(filePath)
        // True only for a non-GIF image marked original whose original file is not yet on disk,
        // the case where downloading the original makes sense.
        val isShowChangeBtn =
            !originPathExists && !isGifImage && vo?.isOrigin == true && fileType == MediaPreviewType.MEDIA_FILE_IMAGE
        val imageOriginPath = getOriginImage(vo)
        // Looks up download progress by the object id of the original path; a missing OSS instance
        // counts as 0.
        val progress =
            (oss?.getDownloadFileProgressNormalValue(imageOriginPath.getObjectId())
                ?: 0).toInt()
        // Negative progress means failed, positive means downloading, and 0 shows the
        // original-download option. For example, -1 gives DOWNLOAD_FAILED and 35 gives
        // DOWNLOADING.
        val downloadStatus = when {
            progress < 0 -> {
                //失败
                IMMediaMoreActionVo.DownloadStatus.DOWNLOAD_FAILED
            }

            progress > 0 -> {
                //下载中
                IMMediaMoreActionVo.DownloadStatus.DOWNLOADING
            }

            else -> {
                //默认原图
                IMMediaMoreActionVo.DownloadStatus.DOWNLOAD_ORIGINAL
            }
        }
        // Tests bit 1 of the delete status: 3 gives DELETE and 2 gives NORMAL. A null item
        // defaults to 1 and so is reported as deleted.
        val messageStatus =
            if (((vo?.messageStatus ?: 1) and 1) == 1) {
                //已删除
                IMMediaMoreActionVo.MessageStatus.DELETE
            } else {
                //未删除
                IMMediaMoreActionVo.MessageStatus.NORMAL
            }


        return IMMediaMoreActionVo(
            filePath, fileType, messageId, canSendFriend,
            isShowChangeBtn, vo?.originFileSize ?: 0L, downloadStatus, messageStatus
        )
    }

    /**
     * Path of the full file in the cache directory, built from the main file's object id and type.
     * Unlike the thumbnail getters, it never uses the poster.
     */
    override fun getOriginImage(vo: IMMediaVo?): String {
        if (vo == null) {
            return ""
        }
        val root = cacheService.fileCacheDirectory
        val name = FileName.createFileName(vo.fileVo?.text ?: "")
        return "$root${name.imFileName}.${vo.fileVo?.fileType}"
    }

    /**
     * Same as getBigImage, except that the dimensions come from getImgThumb, which gives the
     * smaller thumbnail name.
     */
    override fun getThumbImage(vo: IMMediaVo?): String {
        if (vo == null) {
            return ""
        }
        val root = cacheService.fileCacheDirectory

        val bImageVo = vo.posterVo ?: vo.fileVo

        val thumbResult = ImThumbUtils.getImgThumb(bImageVo?.width, bImageVo?.height)
        val name = FileName.createFileName(bImageVo?.text ?: "")
        return "$root${
            name.createThumbFileName(
                thumbResult.first.toInt(),
                thumbResult.second.toInt()
            )
        }.${bImageVo?.fileType}"
    }

    override fun getWidth(vo: IMMediaVo?): Int {
        if (vo == null) {
            return 0
        }
        val bImageVo = vo.posterVo ?: vo.fileVo
        return bImageVo?.width ?: 0
    }

    /**
     * True only when an item exists at the cursor, is not sending and does not have bit 1 of its
     * delete status set. An out-of-range index is caught and gives false.
     */
    override fun isCanSendFriend(): Boolean {
        val msg = try {
            data.get(currentPreviewIndex)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        return msg != null && msg.messageSendStatus != IMMessageStatus.Sending && (msg.messageStatus and 1) == 0
    }

    /**
     * Returns the item at the cursor without moving it; call nextStep first to advance. previous()
     * works the same way with previousStep.
     */
    override fun next(): IMMediaVo? {
        Log.d(TAG, "next() called currentIndex = $currentPreviewIndex ")
        return current(currentPreviewIndex)
    }

    /**
     * Advances the cursor unless it is already at totalCount - 1. With 5 items it stops at 4, and
     * with none it never advances.
     */
    override fun nextStep(): Boolean {
        if (currentPreviewIndex >= totalCount - 1) {
            return false
        }
        currentPreviewIndex += 1
        return true
    }

    override fun previous(): IMMediaVo? {
        Log.d(TAG, "previous() called currentIndex = $currentPreviewIndex ")
        return current(currentPreviewIndex)
    }

    /**
     * Moves the cursor back unless it is exactly 0.
     */
    override fun previousStep(): Boolean {
        if (currentPreviewIndex == 0) {
            return false
        }
        currentPreviewIndex -= 1
        return true
    }

    /**
     * Builds the actions for the current index on first request, on the calling thread, and
     * returns the cached list after that.
     */
    override fun showActionData(): List<MediaActionVo> {
        if (CollectionUtils.isEmpty(actionDataMap[currentPreviewIndex])) {
            loadActionData()
        }
        return actionDataMap[currentPreviewIndex] ?: mutableListOf()
    }

    /**
     * Returns the mid from imMessages, not from data, so it follows message positions.
     */
    override fun getTargetId(): String? {
        return imMessages?.getOrNull(currentPreviewIndex)?.mid
    }

    override fun totalCount(): Int {
        return totalCount;
    }

    /**
     * Returns the live list rather than a copy, so changes by the caller affect this strategy.
     */
    override fun getMediaVos(): MutableList<IMMediaVo> {
        return data
    }
}
