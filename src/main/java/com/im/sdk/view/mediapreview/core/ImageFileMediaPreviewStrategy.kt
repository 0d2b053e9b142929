/*
 * Builds a one-item media preview for a single message. On construction it looks up the message by
 * an id derived from amid and wraps its attachment into one IMMediaVo; non-image types also get a
 * poster FileVo that holds only the bucket id. It then notifies MediaPreview's load-complete
 * callbacks. All navigation shares currentPreviewIndex: current() overwrites it, nextStep and
 * previousStep move it within totalCount, and next and previous only reread it. Local paths come
 * from the attachment objectId and fileType under the cache directory, and the action lists and
 * more-actions summary are built from the item at that index.
 */
package com.im.sdk.view.mediapreview.core

import android.util.Log
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.FileUtils
import com.im.common.oss.FileName
import com.im.common.oss.OSS
import com.im.common.oss.bucket.vo.FileVo
import com.im.common.oss.filemanager.FileCacheServerImpl
import com.im.sdk.IMSdk
import com.im.sdk.R
import com.im.sdk.db.cache.getAk
import com.im.sdk.db.constant.IMMessageStatus
import com.im.sdk.id.MessageId
import com.im.sdk.logic.content.IMAttachmentMediaMessageContent
import com.im.sdk.logic.extensions.globalIO
import com.im.sdk.logic.info.IMMessage
import com.im.sdk.logic.manager.IMMessageManager
import com.im.sdk.view.mediapreview.MediaPreview
import com.im.sdk.view.mediapreview.ext.getObjectId
import com.im.sdk.view.mediapreview.model.ActionFinishCallback
import com.im.sdk.view.mediapreview.model.IMMediaVo
import com.im.sdk.view.mediapreview.model.MediaActionImpl
import com.im.sdk.view.mediapreview.model.MediaActionVo
import com.im.sdk.view.mediapreview.utils.ImageUtil
import com.im.sdk.view.mediapreview.utils.SaveFile
import com.im.sdk.view.vo.IMMediaMoreActionVo
import com.im.sdk.view.vo.MediaPreviewType
import java.util.concurrent.ConcurrentHashMap

/**
 * The preview type picks the list shape, and oss may be null, in which case download progress
 * reads as 0.
 */
class ImageFileMediaPreviewStrategy(
    private val amid: String,
    private val mediaFileType: MediaPreviewType,
    private val imContext: IMSdk.IMSDKContext, private val oss: OSS?,
) :
    MediaPreviewStrategy {

    companion object {
        const val MEDIA_FILE_IMAGE = 1
        const val MEDIA_FILE_VIDEO = 2
    }

    private var currentPreviewIndex = 0
    private var totalCount = 0
    private val cacheService = FileCacheServerImpl.INSTANCE
    private var data: MutableList<IMMediaVo> = ArrayList()
    private var imMessage: IMMessage? = null
    /**
     * Action lists cached per preview index; a concurrent map because they may also be filled from
     * a globalIO block.
     */
    private var actionDataMap: ConcurrentHashMap<Int, List<MediaActionVo>> = ConcurrentHashMap()
    private val TAG = "ImMediaPreviewStrategy"
    /**
     * Full message id built from amid and the account key; it is used for the lookup and stored on
     * the item, while getCurrentMid returns the message's own amid instead.
     */
    private var mid = ""

    init {
        globalIO {
            // Rebuilds the list from scratch, so data holds at most one item, or none when the
            // content is not an attachment.
            data.clear()
            mid = MessageId.create(amid, getAk(imContext))
            imMessage = IMMessageManager.getInstance().queryRawMessage(mid, imContext)
            val imMessageContent = imMessage?.content
            val deleteStatus = imMessage?.deleteStatus ?: 0
            // A missing message is treated as still sending, which later blocks forwarding for
            // this item.
            val messageSendStatus = imMessage?.status ?: IMMessageStatus.Sending
            if (imMessageContent is IMAttachmentMediaMessageContent) {
                if (mediaFileType == MediaPreviewType.MEDIA_FILE_IMAGE) {
                    val vo = IMMediaVo()
                    vo.isOrigin = false
                    val fileVo =
                        FileVo()
                    fileVo.bucketId = imMessageContent.bucketId
                    fileVo.fileType = imMessageContent.fileType
                    fileVo.text = imMessageContent.objectId
                    vo.mid = mid
                    vo.messageStatus = deleteStatus
                    vo.messageSendStatus = messageSendStatus
                    vo.fileVo = fileVo
                    data.add(vo)
                } else {
                    val vo = IMMediaVo()
                    val fileVo =
                        FileVo()
                    fileVo.bucketId = imMessageContent.bucketId
                    fileVo.fileType = imMessageContent.fileType
                    fileVo.text = imMessageContent.objectId
                    vo.fileVo = fileVo
                    val posterVo =
                        FileVo()
                    posterVo.bucketId = imMessageContent.bucketId
                    vo.fileVo = fileVo
                    vo.posterVo = posterVo
                    vo.mid = mid
                    vo.messageStatus = deleteStatus
                    vo.messageSendStatus = messageSendStatus
                    data.add(vo)
                }
            }
            currentPreviewIndex = 0
            totalCount = data.size
            // Listeners learn the data is ready only after data and totalCount are set here.
            val callback = MediaPreview.instance.localMediaCompleteCallback
            for (mediaLoadCompleteCallback in callback.values) {
                mediaLoadCompleteCallback.onLoadComplete()
            }
        }
    }

    /**
     * Drops the item, cached actions and message, but leaves totalCount as it was.
     */
    override fun clear() {
        data.clear()
        currentPreviewIndex = 0
        actionDataMap.clear()
        imMessage = null
    }

    /**
     * An empty or missing cached list is rebuilt for the current index before it is returned, so
     * the result is never null.
     */
    override fun showActionData(): List<MediaActionVo> {
        if (CollectionUtils.isEmpty(actionDataMap[currentPreviewIndex])) {
            loadActionData()
        }
        return actionDataMap[currentPreviewIndex] ?: ArrayList()
    }

    private fun addImageActionData(actionList: MutableList<MediaActionVo>) {
        val saveImage = MediaActionVo()
        saveImage.imageRes = R.drawable.ic_more_download
        saveImage.text = "save"
        saveImage.callback = object : MediaActionImpl() {
            override fun action(finishCallback: ActionFinishCallback?) {
                super.action(finishCallback)
                // The path is resolved when the action runs, so it uses whatever index is current
                // then and may be empty if the file is not cached.
                val showImage = getShowImage()
                SaveFile.saveImage(showImage)
                finishCallback?.onActionFinish()
            }
        }
        actionList.add(saveImage)
    }

    /**
     * Returns the cached origin path only when that file exists, otherwise an empty string.
     */
    private fun getShowImage(): String {
        var path = getOriginImage(current(currentPreviewIndex))
        if (!FileUtils.isFileExists(path)) {
            path = ""
        }
        return path
    }

    private fun loadActionData() {
        val imMessage = imMessage
        val actionList: MutableList<MediaActionVo> = ArrayList()
        // A message that is still sending gets an extra blank action placed ahead of the save
        // action.
        if (imMessage?.status == IMMessageStatus.Sending) {
            actionList.add(MediaActionVo())
        }
        when (mediaFileType) {
            MediaPreviewType.MEDIA_FILE_IMAGE -> {
                addImageActionData(actionList)
            }

            else -> {}
        }
        actionDataMap[currentPreviewIndex] = actionList
    }

    private fun preloadActionData() {
        globalIO {
            if (CollectionUtils.isEmpty(actionDataMap[currentPreviewIndex])) {
                loadActionData()
            }
        }
    }

    /**
     * The index is stored even when out of range, so later stepping starts from it; for example,
     * position 3 with one item returns null and leaves the index at 3.
     */
    override fun current(position: Int): IMMediaVo? {
        currentPreviewIndex = position
        return if (position < 0 || position >= data.size) {
            null
        } else {
            data[position]
        }
    }

    /**
     * Does not advance the index; callers move it with nextStep first.
     */
    override fun next(): IMMediaVo? {
        Log.d(TAG, "next() called currentIndex = $currentPreviewIndex ")
        return current(currentPreviewIndex)
    }

    override fun previous(): IMMediaVo? {
        Log.d(TAG, "previous() called currentIndex = $currentPreviewIndex ")
        return current(currentPreviewIndex)
    }

    override fun currentIndex(): Int {
        return currentPreviewIndex
    }

    /**
     * Stops at the last index: with totalCount 1 and index 0, 0 >= 0 returns false; with no items
     * the bound is -1 and it also returns false.
     */
    override fun nextStep(): Boolean {
        if (currentPreviewIndex >= totalCount - 1) {
            return false
        }
        currentPreviewIndex++
        return true
    }

    override fun previousStep(): Boolean {
        if (currentPreviewIndex == 0) {
            return false
        }
        currentPreviewIndex--
        return true
    }

    /**
     * Poster dimensions win over the file's when a poster exists, which is the case for non-image
     * items built in init.
     */
    override fun getWidth(vo: IMMediaVo?): Int {
        if (vo == null) return 0
        val fileVo = if (vo.posterVo == null) vo.fileVo else vo.posterVo
        return fileVo?.width ?: 0
    }

    override fun getHeight(vo: IMMediaVo?): Int {
        if (vo == null) return 0
        val fileVo = if (vo.posterVo == null) vo.fileVo else vo.posterVo
        return fileVo?.height ?: 0
    }

    override fun totalCount(): Int {
        return totalCount
    }


    /**
     * Path is cache directory plus the name derived from objectId, plus the extension when
     * fileType is set; with fileType "jpg" it ends in ".jpg", and with null or "" no dot is added.
     */
    override fun getOriginImage(vo: IMMediaVo?): String {
        if (vo == null) return ""
        val directory = cacheService.fileCacheDirectory
        val text = vo.fileVo?.text ?: ""
        val fileName = FileName.createFileName(text).getImFileName()
        val fileType = vo.fileVo?.fileType
        if (fileType.isNullOrEmpty()) {
            return "$directory$fileName"
        } else {
            return "$directory$fileName." + vo.fileVo?.fileType
        }
    }

    /**
     * Thumbnail and big image share the single origin path, since only one cached file is tracked
     * per item.
     */
    override fun getThumbImage(vo: IMMediaVo?): String {
        return getOriginImage(vo)
    }

    override fun getBigImage(vo: IMMediaVo?): String {
        return getOriginImage(vo)
    }

    override fun getTargetId(): String {
        return amid
    }

    override fun getMediaVos(): List<IMMediaVo> {
        return data
    }

    override fun getFileType(): MediaPreviewType {
        return mediaFileType
    }

    override fun getCurrentMid(): String? {
        return imMessage?.amid
    }

    override fun getFilePath(): String {
        // Images return the path only when the file exists; videos return the derived path whether
        // or not it exists.
        val filePath = when (mediaFileType) {
            MediaPreviewType.MEDIA_FILE_IMAGE -> getShowImage()
            MediaPreviewType.MEDIA_FILE_VIDEO -> getOriginImage(current(currentPreviewIndex))
            else -> ""
        }
        return filePath
    }

    override fun isCanSendFriend(): Boolean {
        // An out-of-range index throws here and is turned into null, which makes the result false.
        val vo = try {
            data[currentPreviewIndex]
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        //正在发送或者已经删除的不能转发
        return vo != null && vo.messageSendStatus != IMMessageStatus.Sending && vo?.messageStatus?.and(
            1
        ) == 0
    }

    override suspend fun getMediaMoreActionVo(): IMMediaMoreActionVo? {
        val filePath = this.getFilePath()
        val fileType = this.getFileType()
        val currentMid = this.getCurrentMid()
        val canSendFriend = this.isCanSendFriend()
        val current = this.current(this.currentIndex())
        val originFileSize: Long = current?.originFileSize ?: 0
        // Starts true when the origin is already cached or the shown path is a GIF.
        var needDownload = FileUtils.isFileExists(getOriginImage(current)) ||
                ImageUtil.isGifImageWithMime(filePath)
        // Inverted and narrowed: the origin is offered only when it is not local, not a GIF, the
        // item is marked origin, and the type is image.
        needDownload = (!needDownload).and(current != null && current.isOrigin == true)
        needDownload = needDownload.and(fileType == MediaPreviewType.MEDIA_FILE_IMAGE)
        val targetIdStr = getOriginImage(current)
        val getProgress = oss?.getDownloadFileProgressNormalValue(targetIdStr.getObjectId())?.toInt()
            ?: 0
        // Progress below 0 means failed, above 0 means downloading, and 0, including no OSS, means
        // the original can still be downloaded.
        val progress =
            if (getProgress < 0) IMMediaMoreActionVo.DownloadStatus.DOWNLOAD_FAILED else if (getProgress > 0) IMMediaMoreActionVo.DownloadStatus.DOWNLOADING else IMMediaMoreActionVo.DownloadStatus.DOWNLOAD_ORIGINAL
        // Bit 1 of the delete status marks deletion; a missing item defaults to 1 and so reads as
        // deleted.
        val fileStatus = if ((current?.messageStatus ?: 1) and 1 == 1) IMMediaMoreActionVo.MessageStatus.DELETE else IMMediaMoreActionVo.MessageStatus.NORMAL
        return IMMediaMoreActionVo(
            filePath = filePath,
            fileType = fileType,
            amid = currentMid ?: "",
            isCanSendFriend = canSendFriend,
            isHaveOrigin = needDownload,
            originalFileSize = originFileSize,
            originalDownloadStatus = progress,
            messageStatus = fileStatus
        )
    }
}
