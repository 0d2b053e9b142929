/*
 * Renders one chat message cell for either a picture attachment (message type 2) or a file
 * attachment (message type 5), sharing one holder with two lazily built containers. A full onBind
 * stores the message in currentMessage, resets the background, re-registers a download listener
 * for that message and then routes to the picture or file handler. Partial onBind calls carry a
 * Bundle payload that updates only the send status or the time of the message already shown.
 * Download events and later database lookups run on the IO dispatcher and come back to the main
 * thread to redraw the cell. File taps pick in-app preview, an open request or a download-state
 * report, depending on whether the cached file exists.
 */
package com.im.sdk.view.message.cellview

import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ScreenUtils
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.im.common.db.event.EventCenter
import com.im.common.oss.OSS
import com.im.common.oss.bucket.utils.ImThumbUtils
import com.im.common.oss.constant.IMFileTransferStatus
import com.im.common.oss.filemanager.FileCacheServerImpl
import com.im.common.utils.IMOssUtils
import com.im.sdk.IMSdk
import com.im.sdk.R
import com.im.sdk.config.IMUiSetting
import com.im.sdk.db.constant.IMMessageStatus
import com.im.sdk.db.dao.IMFileDownloadDbManager
import com.im.sdk.db.event.IMMessageFileDownloadEvent
import com.im.sdk.id.ChatId
import com.im.sdk.id.IMFileDownloadId
import com.im.sdk.logic.content.IMAttachment
import com.im.sdk.view.ChatView
import com.im.sdk.view.downview.IMImageCellMessageDownCellView
import com.im.sdk.view.ext.Stub
import com.im.sdk.view.ext.dpToPx
import com.im.sdk.view.ext.gone
import com.im.sdk.view.ext.loadResourceInside
import com.im.sdk.view.ext.visible
import com.im.sdk.view.image.IMImageView
import com.im.sdk.view.mediapreview.ext.getObjectId
import com.im.sdk.view.message.widget.IMMessageFileItemView
import com.im.sdk.view.message.widget.IMMessageSendingView
import com.im.sdk.view.theme.DrawableUtils
import com.im.sdk.view.theme.IMThemeUtils
import com.im.sdk.view.time.IMChatTime
import com.im.sdk.view.updateview.IMImageCellMessageUpdateCellView
import com.im.sdk.view.vo.FileStatus
import com.im.sdk.view.vo.IMConversationVo
import com.im.sdk.view.vo.IMFileData
import com.im.sdk.view.vo.IMMessageVo
import com.im.sdk.view.vo.MediaPreviewType
import com.im.sdk.view.vo.StrategyVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.core.view.ViewCompat
import java.util.Locale

/**
 * Cell holder for attachment messages; the context it gets from the base class must be a
 * LifecycleOwner, because the download listener and getResourceStatus use a hard cast that throws
 * ClassCastException otherwise.
 */
class IMAttachmentMessageCellView(
    view: View,
    val vo: IMConversationVo?,
    imContext: IMSdk.IMSDKContext,
    val oss: OSS?,
    delegate: ChatView.ChatDelegate?,
    var mediaPreviewDelegate: ChatView.MediaPreviewDelegate? = null,
    userDelegate: IMSdk.IMDelegate? = null,
    uiSetting: IMUiSetting = IMUiSetting()
) : IMMessageCellView(view, oss, imContext, delegate, userDelegate, uiSetting) {
    /**
     * Message from the last full onBind; the time, status and download helpers read it instead of
     * a parameter, so it must be set before they run.
     */
    private var currentMessage: IMMessageVo? = null
    /**
     * Corner radius of 10dp in pixels, applied to all four corners of the rounded picture.
     */
    private val dimensionPixelSize = 10f.dpToPx().toFloat()
    /**
     * Container for picture messages, built from its ViewStub on the first get().
     */
    private var imageViewStub: Stub<ConstraintLayout>? =
        Stub(itemView.findViewById<ViewStub>(R.id.imMessageAttachmentPictureViewStub))
    /**
     * Container for file messages, built the same way as the picture container.
     */
    private var mIMMessageFileItemViewStub: Stub<IMMessageFileItemView>? =
        Stub(itemView.findViewById<ViewStub>(R.id.imMessageAttachmentFileViewStub))
    /**
     * Download listener registration for the bound message; it is replaced on each full bind so a
     * recycled holder stops reacting to the previous message.
     */
    private var fileEventCenter: EventCenter<IMMessageFileDownloadEvent>? = null

    init {
        // Long-press on either container reads the adapter item at the current position and passes
        // true as the last argument, while a short tap on a picture passes false; the cast throws
        // if that item is not an IMMessageVo.
        imageViewStub?.get()?.setOnLongClickListener { v ->
            val item = (getCurrentAdapter().getItem(bindingAdapterPosition) as IMMessageVo)
            onItemViewClick(v, bindingAdapterPosition, item, true)
            true
        }
        mIMMessageFileItemViewStub?.get()?.setOnLongClickListener { v ->
            val item = (getCurrentAdapter().getItem(bindingAdapterPosition) as IMMessageVo)
            onItemViewClick(v, bindingAdapterPosition, item, true)
            true
        }
    }

    private fun addResourceStatusCallback(mid: String) {
        val dir = FileCacheServerImpl.INSTANCE.getFileCacheDirectory()
        // 注册下载状态监听
        fileEventCenter = IMFileDownloadDbManager.addFileDownloadCallback(
            context as LifecycleOwner,
            object : IMMessageFileDownloadEvent.IMMessageFileDownloadListener {
                override fun onIMMessageFileDownloadUpdate(data: IMMessageFileDownloadEvent.EventData?) {
                    // Object id is the thumbnail path with the cache directory removed, e.g.
                    // "/cache/abc.jpg" with dir "/cache/" gives "abc.jpg"; it is read from
                    // currentMessage when the event arrives, not when the listener is registered.
                    var objectId = currentMessage?.imAttachment?.smallThumbFilePath?.replace(dir, "") ?: ""
                    IMFileDownloadId.create(mid, objectId)
                    // An event is taken as ours when any of its ids contains the message id as a
                    // substring, and each such id triggers a fresh status lookup.
                    data?.ids?.forEach {
                        if (it.contains(mid)) {
                            getResourceStatus(mid, objectId)
                        }
                    }
                }
            })
    }

    /**
     * Destroys and unregisters the current listener, then drops the reference so a second call
     * does nothing.
     */
    private fun clearFileEventCenter() {
        fileEventCenter?.onDestroy()
        fileEventCenter?.removeCallback()
        fileEventCenter = null
    }

    /**
     * Routes by message type: 2 goes to the picture path, 5 to the file path, any other type draws
     * nothing here, and a message without an attachment is skipped entirely.
     */
    private fun handleAttachment(vo: IMMessageVo) {
        vo.imAttachment?.let { attachment ->
            when (vo.messageType) {
                2 -> {
                    handlerPicture(vo.mid, attachment, vo.isOutMessage, vo.status, vo.chatId)
                }
                5 -> {
                    handlerFile(vo)
                }
            }
        }
    }

    // 处理文件消息
    private fun handlerFile(vo: IMMessageVo) {
        // 重置父容器尺寸
        itemView.findViewById<FrameLayout>(R.id.imMessageItemView)!!.layoutParams?.height =
            ViewGroup.LayoutParams.WRAP_CONTENT
        // The picture path gives this parent a fixed pixel size, so a recycled holder must return
        // it to WRAP_CONTENT or the file card keeps the old picture bounds.
        itemView.findViewById<FrameLayout>(R.id.imMessageItemView)!!.layoutParams?.width =
            ViewGroup.LayoutParams.WRAP_CONTENT
        // Hides the picture container only when resolved() is true for its stub.
        if (imageViewStub?.resolved()!!) {
            imageViewStub?.get()?.gone()
        }

        mIMMessageFileItemViewStub?.get()?.visible()
        mIMMessageFileItemViewStub?.get()?.bindData(vo, imContext, oss, uiSetting)
        // 设置消息时间
        setSendTime(currentMessage?.createTime ?: 0)
        // 消息发送状态
        val isSingle = ChatId.isSingle(vo.onlyTwo)
        // Status icon and time are both looked up by messageType, so for a file message they
        // resolve inside the file container.
        setMessageStatus(vo.status, isSingle, currentMessage)
        // 点击文件
        mIMMessageFileItemViewStub?.get()?.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0
            // Taps closer than 400ms to the previous tap are ignored; lastClickTime is updated on
            // every tap, so steady tapping faster than that keeps being ignored.
            private val debounceTime = 400L // 0.4秒内不响应连续点击

            override fun onClick(v: View) {
                if (debounceTime == 0L) {
                    openFileMessage(vo)
                    return
                }
                if (SystemClock.elapsedRealtime() - lastClickTime > debounceTime) {
                    openFileMessage(vo)
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
    }

    /**
     * Decides how a file tap is handled: local media files open in the preview delegate, other
     * local files go to onFileMessageClick as downloaded, and files not on disk are checked in the
     * background first.
     */
    private fun openFileMessage(message: IMMessageVo) {
        // 文件消息
        val vo = StrategyVo(
            message.amid,
            MediaPreviewType.UNKNOWN.ordinal
        )
        // Cached path is directory + messageBody + "." + fileType, e.g. body "abc" with type "PDF"
        // gives dir + "abc.PDF"; the extension keeps its case here, and only the match below is
        // lower-cased.
        val filePath =
            FileCacheServerImpl.INSTANCE.getFileCacheDirectory() + message.messageBody + "." + message.imAttachment?.fileType
        var type: MediaPreviewType = MediaPreviewType.UNKNOWN
        // Only these video and image extensions count as previewable; every other type stays
        // UNKNOWN and is handed to the delegate as a plain file.
        when (message.imAttachment?.fileType?.lowercase(Locale.ROOT)) {
            "mp4", "mov", "m4v" -> {
                type = MediaPreviewType.MEDIA_FILE_VIDEO
            }
            "png", "jpg", "jpeg", "webp", "gif", "bmp" -> {
                type = MediaPreviewType.MEDIA_FILE_IMAGE
            }
            else -> {

            }
        }
        if (FileUtils.isFileExists(filePath) && type != MediaPreviewType.UNKNOWN) {
            mediaPreviewDelegate?.onMediaPreviewFile(
                message.amid,
                type.ordinal,
                filePath = filePath
            )
        } else if (FileUtils.isFileExists(filePath)) {
            delegate?.onFileMessageClick(
                message.amid,
                IMFileData(
                    message.imAttachment?.name ?: "",
                    filePath,
                    FileStatus.DOWN_SUCCESS,
                    vo
                )
            )
        } else {
            // 获取状态
            (context as? LifecycleOwner)?.lifecycleScope?.launch(Dispatchers.IO) {
                // Live progress for the object id, as held by the OSS client; it only matters when
                // the stored status below does not count as finished.
                val progress: Int? = oss?.getDownloadFileProgressByEventValue(filePath.getObjectId())
                // Stored download record for this message and object id; when none exists the
                // default transfer status is used instead.
                val downloadStatus: Int = IMFileDownloadDbManager.getFileDownloads(
                    listOf(IMFileDownloadId.create(message.mid ?: "", filePath.getObjectId())),
                    imContext
                ).getOrNull(0)?.progress ?: IMFileTransferStatus.Default.value()
                withContext(Dispatchers.Main) {
                    val status: Int = IMOssUtils.getProgress(downloadStatus).first
                    // The file counts as downloaded if the first value of getProgress equals 1 or
                    // the file now exists, since a download may have finished after the first
                    // check.
                    if (status == 1 || FileUtils.isFileExists(filePath)) {
                        delegate?.onFileMessageClick(
                            message.amid,
                            IMFileData(
                                message.imAttachment?.name ?: "",
                                filePath,
                                FileStatus.DOWN_SUCCESS,
                                vo
                            )
                        )
                    } else {
                        delegate?.onFileMessageClick(
                            message.amid,
                            IMFileData(
                                message.imAttachment?.name ?: "",
                                filePath,
                                if (progress != null && progress in 1..100) {
                                    FileStatus.DOWN_LOADING
                                } else {
                                    FileStatus.DOWN_FAIL
                                },
                                vo
                            )
                        )
                    }
                }
            }
        }
    }

    // 加载图片
    private fun handlerPicture(
        mid: String?,
        attachment: IMAttachment,
        outMessage: Boolean,
        status: Int,
        chatId: String?
    ) {
        Log.e("TAG", "handlerPicture: $chatId")
        // A recycled holder may still show a file card, so the file container is hidden when
        // resolved() reports true for its stub.
        if (mIMMessageFileItemViewStub?.resolved()!!) {
            mIMMessageFileItemViewStub?.get()?.gone()
        }
        imageViewStub?.get()?.visible()

        val objectId: String? = attachment.smallThumbFilePath
        // The received-message drawable serves as both the load-error placeholder and the fallback
        // background, whatever the message direction.
        val bg: Int = R.drawable.message_item_received_bg_drawable_10
        // Widest allowed picture: screen width minus 68dp for outgoing messages or 116dp for
        // incoming ones.
        val maxSize: Int = if (outMessage) {
            ScreenUtils.getScreenWidth() - 68f.dpToPx()
        } else {
            ScreenUtils.getScreenWidth() - 116f.dpToPx()
        }

        val drawable: LayerDrawable = DrawableUtils.bgMediaMessageOutLine(
            IMThemeUtils.getInstance().getColorModel().chatDetailMediaInnerBorderColor,
            IMThemeUtils.getInstance().getColorModel().chatDetailMediaOuterBorderColor
        )
        imageViewStub?.get()?.getViewById(R.id.messageAttachmentImageView)?.background = drawable
        val imageView: IMImageView =
            imageViewStub?.get()?.getViewById(R.id.messageAttachmentImage) as IMImageView
        // The message id becomes the shared-element transition name; the click handler passes this
        // same image view on, so the name reaches the preview.
        ViewCompat.setTransitionName(imageView, mid)
        val imgThumb: Pair<Int, Int> = ImThumbUtils.getImgThumb(
            attachment.width?.toInt() ?: 0, attachment.height?.toInt() ?: 0
        )
        // Thumbnail size is scaled by 120dp/240, e.g. a 240×180 thumbnail at 3x density (120dp =
        // 360px) becomes 360×270 px, with integer division.
        var width = (imgThumb.first.toInt()
            .times(120f.dpToPx())) / 240
        var height = (imgThumb.second.toInt()
            .times(120f.dpToPx())) / 240

        // Too-wide pictures are scaled down to maxSize keeping the ratio: 360×270 with maxSize 300
        // gives height 270*300/360 = 225 and width 300; a maxSize of 0 turns the cap off.
        if (maxSize != 0 && width > maxSize) {
            height = height * maxSize / width
            width = maxSize
        }

        (imageViewStub?.get()?.layoutParams)?.width = width
        (imageViewStub?.get()?.layoutParams)?.height = height
        // The image is 1dp smaller than its container in each dimension.
        imageView.layoutParams.width = width - 1f.dpToPx()
        imageView.layoutParams.height = height - 1f.dpToPx()

        // The outer frame takes the picture size; handlerFile resets it when the holder is reused
        // for a file.
        itemView.findViewById<FrameLayout>(R.id.imMessageItemView)!!.layoutParams?.height = height
        itemView.findViewById<FrameLayout>(R.id.imMessageItemView)!!.layoutParams?.width = width
        // A blank thumbnail path skips loading and shows the failed-image icon in a fixed 130×80dp
        // box instead.
        if (!objectId.isNullOrBlank()) {
            imageView
                .load(objectId)
                .setResourcesId(mid.orEmpty())
                .overrideSize(width, height)
                .quality(998, 1)
                .style(
                    ShapeAppearanceModel.builder().setAllCorners(RoundedCornerTreatment())
                        .setTopLeftCornerSize(dimensionPixelSize)
                        .setBottomRightCornerSize(dimensionPixelSize)
                        .setBottomLeftCornerSize(dimensionPixelSize)
                        .setTopRightCornerSize(dimensionPixelSize)
                        .build()
                )
                .errorHolder(bg).originSize(
                    attachment.width?.toInt() ?: 0,
                    attachment.height?.toInt() ?: 0
                )
                .defaultStrategy(
                    attachment.bucketId,
                    attachment.width?.toInt(),
                    attachment.height?.toInt()
                )
                .showImage(oss, imContext)
        } else {
            imageViewStub?.get()?.layoutParams?.width = 130f.dpToPx()
            imageViewStub?.get()?.layoutParams?.height = 80f.dpToPx()
            imageView.layoutParams.width = 130f.dpToPx()
            imageView.layoutParams.height = 80f.dpToPx()
            imageViewStub?.get()?.setBackgroundResource(bg)
            imageView.loadResourceInside(R.drawable.ic_chat_img_failed)
        }
        // These helpers read currentMessage, so they show the values stored by the last full bind.
        setSendTime(currentMessage?.createTime ?: 0)
        setMessageStatus(status, ChatId.isSingle(currentMessage?.onlyTwo), currentMessage)
        val downCellView =
            imageViewStub?.get()?.findViewById<IMImageCellMessageDownCellView>(R.id.downTransfer)
        downCellView?.initData(
            imContext,
            oss,
            (objectId ?: "").getObjectId(),
            objectId ?: "",
            mid ?: ""
        )

        val updateCellView =
            imageViewStub?.get()?.findViewById<IMImageCellMessageUpdateCellView>(R.id.updateTransfer)
        updateCellView?.initData(objectId ?: "", "${attachment.objectId}.${attachment.fileFormat}")
        // While the message is Sending the upload view is shown and the download view hidden;
        // every other status shows the download view.
        if (status != IMMessageStatus.Sending.value()) {
            updateCellView?.gone()
            downCellView?.show()
        } else {
            updateCellView?.visible()
            downCellView?.gone()
        }

        // 点击图片
        imageViewStub?.get()?.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0
            private val debounceTime = 400L // 0.4秒内不响应连续点击

            override fun onClick(v: View) {
                if (debounceTime == 0L) {
                    handlePictureClick(v)
                    return
                }
                if (SystemClock.elapsedRealtime() - lastClickTime > debounceTime) {
                    handlePictureClick(v)
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }

            // Passes the inner image view when it can be found in the clicked view, falling back
            // to the clicked view itself.
            private fun handlePictureClick(v: View) {
                val item = getItem(bindingAdapterPosition)
                val targetView: View =
                        v.findViewById<IMImageView>(R.id.messageAttachmentImage) ?: v
                onItemViewClick(targetView, bindingAdapterPosition, item, false)
            }
        })
    }

    // 消息是否发送完成
    private fun setMessageStatus(status: Int, singleChat: Boolean, vo: IMMessageVo?) {
        // Picks the status icon from the picture container for type 2 and from the file container
        // for any other type.
        val messageStatusImg: View? = if (vo?.messageType == 2) {
            imageViewStub?.get()?.getViewById(R.id.messageStatusImg)
        } else {
            mIMMessageFileItemViewStub?.get()?.getViewById(R.id.messageStatusImg)
        }

        when (messageStatusImg) {
            // Stops unless the view is an IMMessageSendingView, which also covers a null view.
            !is IMMessageSendingView -> return
            else -> {
                // Only outgoing messages show a status icon; pictures and files use different
                // display methods.
                if (vo != null && vo.isOutMessage) {
                    messageStatusImg.visible()
                    if (vo.messageType == 2) {
                        messageStatusImg.showMessageStatus(status, singleChat, true)
                    } else {
                        messageStatusImg.showMessageStatusConversation(status, singleChat)
                    }
                } else {
                    messageStatusImg.gone()
                }
            }
        }
    }

    // 设置发送时间
    private fun setSendTime(time: Long) {
        // The given time is written into currentMessage.createTime first, so a SendTime payload
        // changes what outgoing messages show.
        currentMessage?.createTime = time
        val messageTimeTv: View? =
            if (currentMessage?.messageType == 2) {
                imageViewStub?.get()?.getViewById(R.id.messageTimeTv)
            } else {
                mIMMessageFileItemViewStub?.get()?.getViewById(R.id.messageTimeTv)
            }
        // Outgoing messages are formatted from createTime and incoming ones from sendTime, with 0
        // when there is no bound message.
        val formatTime: String = IMChatTime.getChatTimeSpanString(
            if (currentMessage?.isOutMessage == true) currentMessage?.createTime ?: 0
            else (currentMessage?.sendTime ?: 0),
            currentMessage?.displayTime
        )
        if (messageTimeTv is TextView) {
            messageTimeTv.text = formatTime
        }
        // Only picture messages get the media time color, because their time sits on top of the
        // image.
        if (currentMessage?.messageType == 2 && messageTimeTv is TextView)
            messageTimeTv.setTextColor(IMThemeUtils.getInstance().getColorModel().chatDetailMediaTimeColor)
    }

    override fun itemViewMaskAnimated() {
        super.itemViewMaskAnimated()
        // Picked by message type: pictures get a foreground mask, while file cards get a
        // background color chosen by direction.
        currentMessage?.imAttachment?.let {
            when (currentMessage?.messageType) {
                2 -> {
                    itemViewMaskAnimateForeground(IMThemeUtils.getInstance().getColorModel().chatReplyLocationPictureBg)
                }
                5 -> {
                    itemViewMaskAnimateBackground(if (currentMessage?.isOutMessage == true) IMThemeUtils.getInstance()
                        .getColorModel().chatReplyLocationSendFileBg else IMThemeUtils.getInstance()
                        .getColorModel().chatReplyLocationReceiveFileBg)
                }
                else -> {

                }
            }
        }
    }

    override fun onBind(imMessage: IMMessageVo, position: Int, payloads: MutableList<Any>) {
        super.onBind(imMessage, position, payloads)
        // An empty payload list means a full bind, which the two-argument onBind handles, so
        // nothing more is done here.
        if (payloads.isEmpty()) {
            return
        } // 如果不是当前条目，则跳过
        // Skips payloads meant for a different message than the one this holder last fully bound.
        if (imMessage?.mid != currentMessage?.mid) {
            return
        }

        // Only the first payload is read, and it must be a Bundle; its keys are applied one at a
        // time.
        val o = payloads[0]
        if (o !is Bundle) {
            return
        }

        val bundle: Bundle? = o
        bundle?.keySet()?.forEach { key ->
            // 判断不同的状态
            when (key) {
                "MessageStatus" -> { // 消息发送状态更新
                    val bundleMessageStatus = bundle.getInt("MessageStatus", 0)
                    setMessageStatus(
                        bundleMessageStatus,
                        ChatId.isSingle(imMessage.onlyTwo),
                        imMessage
                    )
                    // The new status is stored on both the bound message and the incoming one, so
                    // later reads from either agree.
                    currentMessage?.status = bundleMessageStatus
                    val updateCellView =
                        imageViewStub?.get()
                            ?.findViewById<IMImageCellMessageUpdateCellView>(R.id.updateTransfer)
                    val downCellView =
                        imageViewStub?.get()
                            ?.findViewById<IMImageCellMessageDownCellView>(R.id.downTransfer)

                    if (bundleMessageStatus == IMMessageStatus.Sending.value()) {
                        updateCellView?.visible()
                        downCellView?.gone()
                    } else {
                        updateCellView?.gone()
                        downCellView?.show()
                    }
                    imMessage.status = bundleMessageStatus
                    // The file card is rebound with the updated message so its own status display
                    // changes too.
                    mIMMessageFileItemViewStub?.get()?.bindData(imMessage, imContext, oss, uiSetting)
                    updateMessageStatus(bundleMessageStatus)
                }
                "SendTime" -> { // 更新消息发送时间
                    setSendTime(bundle.getLong("SendTime", 0))
                }
            }
        }
    }

    override fun onBind(message: IMMessageVo, messagePosition: Int) {
        super.onBind(message, messagePosition)
        // Must be set first, because the status, time and download-callback helpers below read
        // currentMessage.
        currentMessage = message
        mIMMessageFileItemViewStub?.get()?.setBackgroundResource(R.drawable.message_item_received_bg_drawable_10)
        val drawable: LayerDrawable = DrawableUtils.bgMediaMessageOutLine(
            IMThemeUtils.getInstance().getColorModel().chatDetailMediaInnerBorderColor,
            IMThemeUtils.getInstance().getColorModel().chatDetailMediaOuterBorderColor
        )
        imageViewStub?.get()?.background = drawable

        val bgResourceId: Int =
            if (message.isOutMessage) IMThemeUtils.getInstance()
                .getColorModel().chatDetailMeTextFrameColor else IMThemeUtils.getInstance()
                .getColorModel().chatDetailReceiveTextFrameColor
        messageContainerView?.setMessageBackgroundColor(
            0,
            color = bgResourceId
        )
        // Drops the listener from the holder's previous message before registering one for this
        // message id; a null id registers with an empty string.
        clearFileEventCenter()
        addResourceStatusCallback(message.mid.orEmpty())
        handleAttachment(message)
    }

    /**
     * Reads the stored download state on the IO dispatcher, then redraws the current attachment on
     * the main thread if the thumbnail file exists or the first value of getProgress equals 1.
     */
    private fun getResourceStatus(mid: String, objectId: String) {
        (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
            val status: Int = IMFileDownloadDbManager.getFileDownloads(
                listOf(IMFileDownloadId.create(mid, objectId)),
                imContext
            ).getOrNull(0)?.progress ?: IMFileTransferStatus.Default.value()
            withContext(Dispatchers.Main) {
                // Checks currentMessage as it is at this point, which may differ from the message
                // that triggered the lookup if the holder was rebound meanwhile.
                if (FileUtils.isFileExists(currentMessage?.imAttachment?.smallThumbFilePath)) {
                    currentMessage?.let { message: IMMessageVo -> handleAttachment(message) }
                } else if (IMOssUtils.getProgress(status).first == 1) {
                    currentMessage?.let { message: IMMessageVo -> handleAttachment(message) }
                }
            }
        }
    }


}
