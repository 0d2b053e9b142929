/*
 * Binds one video message row in the chat list. It sizes and loads the cover thumbnail, themes the
 * bubble, duration badge and icons, shows send time and status, and wires an upload view and a
 * download view. The full onBind redoes all of this each time a row is reused, detaching old
 * transfer listeners before attaching fresh ones. The payload overload applies only status and
 * send-time changes, and only while the row still holds the same message id. The shared state is
 * currentMessage, the derived object ids and cache path, and the two transfer views looked up once
 * in init.
 */
package com.im.sdk.view.message.cellview

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.blankj.utilcode.util.ScreenUtils
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.im.common.oss.OSS
import com.im.common.oss.bucket.image.parse.ImageUrlParse
import com.im.common.oss.bucket.utils.ImThumbUtils
import com.im.common.oss.filemanager.FileCacheServerImpl
import com.im.sdk.IMSdk
import com.im.sdk.R
import com.im.sdk.config.IMUiSetting
import com.im.sdk.db.constant.IMMessageStatus
import com.im.sdk.id.ChatId
import com.im.sdk.logic.content.IMAttachment
import com.im.sdk.view.ChatView
import com.im.sdk.view.downview.IMVideoCellMessageDownCellView
import com.im.sdk.view.ext.dpToPx
import com.im.sdk.view.ext.gone
import com.im.sdk.view.ext.visible
import com.im.sdk.view.image.IMImageView
import com.im.sdk.view.listener.OnDownloadListener
import com.im.sdk.view.listener.OnUpdateStatusListener
import com.im.sdk.view.mediapreview.ext.getObjectId
import com.im.sdk.view.message.widget.IMMessageSendingView
import com.im.sdk.view.theme.DrawableUtils
import com.im.sdk.view.theme.IMThemeUtils
import com.im.sdk.view.time.IMChatTime
import com.im.sdk.view.time.IMDateUtils
import com.im.sdk.view.updateview.IMVideoCellMessageUpdateCellView
import com.im.sdk.view.vo.IMMessageVo

/**
 * Row holder for video messages; the transfer views may be absent from the layout, so every use of
 * them is null-safe.
 */
class ImVideoIMMessageCellView(
    view: View,
    imContext: IMSdk.IMSDKContext,
    val oss: OSS?,
    userDelegate: IMSdk.IMDelegate? = null,
    delegate: ChatView.ChatDelegate? = null,
    uiSetting: IMUiSetting = IMUiSetting()
) :
    IMMessageCellView(view, oss, imContext, delegate,userDelegate, uiSetting) {

    /**
     * Cache directory path with videoObjectId appended directly; set in onBind and handed to both
     * transfer views, and used as the download fallback when the attachment has no cover.
     */
    private var filePath = ""

    /**
     * Cover URL from the attachment, or empty when the attachment or cover is missing.
     */
    private var currentCoverPath = ""
    /**
     * Remote id parsed from the cover path, or empty when parsing returns null.
     */
    private var posterObjectId: String = ""
    /**
     * Built as objectId + "." + fileFormat, e.g. "abc" and "mp4" give "abc.mp4"; with no
     * attachment, Kotlin's null toString yields "null.null".
     */
    private var videoObjectId: String = ""
    /**
     * 10dp in pixels, used as the radius of all four cover corners.
     */
    private val dimensionPixelSize: Float = dpToPx(10f).toFloat()

    private var downTransferView: IMVideoCellMessageDownCellView? = null
    private var updateTransferView: IMVideoCellMessageUpdateCellView? = null
    /**
     * Message last bound by the full onBind; payload updates compare mids against it, and
     * setSendTime writes into it.
     */
    private var currentMessage: IMMessageVo? = null
    /**
     * Cleared on each full bind and recreated lazily, so callbacks never capture a previously
     * bound message.
     */
    private var onDownloadListener: OnDownloadListener? = null
    private var onUpdateStatusListener: OnUpdateStatusListener? = null

    /**
     * Long press reads the item at the current adapter position and forwards it with the
     * long-click flag true; returning true consumes the press so no click follows.
     */
    init {
        itemView.findViewById<IMImageView>(R.id.imMessageAttachmentVideoImg)?.setOnLongClickListener {
            val imMsg = currentAdapter.getItem(adapterPosition) as IMMessageVo
            onItemViewClick(it, adapterPosition, imMsg, true)
            return@setOnLongClickListener true
        }
        downTransferView = itemView.findViewById(R.id.downTransferView)
        updateTransferView = itemView.findViewById(R.id.updateTransferView)

    }


    /**
     * Runs the base mask animation, then adds a foreground tint in the theme's picture color.
     */
    override fun itemViewMaskAnimated() {
        super.itemViewMaskAnimated()
        itemViewMaskAnimateForeground(IMThemeUtils.instance.colorModel.chatReplyLocationPictureBg)
    }


    override fun onBind(message: IMMessageVo, position: Int) {
        super.onBind(message, position)
        currentMessage = message
        // Listeners must be removed before re-adding, because the add methods skip views that
        // already report a listener; a recycled row would otherwise keep the previous message's
        // callbacks.
        onDownloadListener = null
        onUpdateStatusListener = null
        downTransferView?.removeStatusListener()
        updateTransferView?.removeStatusListener()
        addOnDownloadListener()
        addOnUpdateStatusListener()

        val innerStrokeColor = IMThemeUtils.instance.colorModel.chatDetailMediaInnerBorderColor
        val outerStrokeColor = IMThemeUtils.instance.colorModel.chatDetailMediaOuterBorderColor

// 内外双描边背景
        val strokedDrawable: LayerDrawable = DrawableUtils.bgMediaMessageOutLine(innerStrokeColor, outerStrokeColor)

// 设置给控件背景
        itemView.findViewById<View>(R.id.imMessageItemView)!!.background = strokedDrawable

        itemView.findViewById<TextView>(R.id.messageTimeTv)
            ?.also {view->
                view.setTextColor(IMThemeUtils.instance.colorModel.chatDetailMeTimeColor)
            }

        // Debounce: a tap opens the message only if more than 400 ms passed since the previous
        // tap, and every tap resets the timer, even an ignored one. With taps at 0, 300 and 600
        // ms, the first opens and the other two are ignored, since 300−0 and 600−300 are both ≤
        // 400.
        val blockInterval: Long = 400
        itemView.findViewById<View>(R.id.imMessageAttachmentVideoImg)!!
            .setOnClickListener(object : View.OnClickListener {
                // Lives in this listener instance, so each full bind starts with a fresh timer.
                private var lastClickTime: Long = 0
                override fun onClick(v: View) {
                    if (blockInterval == 0L) {
                        onItemViewClick(v, adapterPosition, message, false)
                        return
                    }

                    if (SystemClock.elapsedRealtime() - lastClickTime > blockInterval) {
                        onItemViewClick(v, adapterPosition, message, false)
                    }
                    lastClickTime = SystemClock.elapsedRealtime()
                }
            })

        // The bubble keeps no fill colour; only the outer media border colour is drawn.
        messageContainerView?.also {view->
            view.setMessageBackgroundColor(Color.TRANSPARENT, borderColor = IMThemeUtils.instance.colorModel.chatDetailMediaOuterBorderColor)
        }

        itemView.findViewById<IMImageView>(R.id.imMessageAttachmentVideoImg)!!.run {
            setBackgroundColor(Color.TRANSPARENT)
        }

        messageContainerView?.showBottom(false)


        // 赋值
        val imAttachment: IMAttachment? = message.imAttachment
        // Formats the attachment's size value with getVideoTimeString; uses 0 when there is no
        // attachment.
        itemView.findViewById<TextView>(R.id.tvDuration)!!.setText(
            IMDateUtils.getVideoTimeString(imAttachment?.size ?: 0L)
        )

        val drawableChatDetailMediaBg: ShapeDrawable = DrawableUtils.drawableChatPicTimeBg(
          IMThemeUtils.instance.colorModel.chatDetailVideoTimeBgColor)
        itemView.findViewById<TextView>(R.id.tvDuration)!!.setTextColor(IMThemeUtils.instance.colorModel.chatDetailVideoTimeTextColor)
        itemView.findViewById<View>(R.id.tvDurationBox)!!.setBackground(drawableChatDetailMediaBg)


        // The derivations below must run before the transfer views are initialised, since both
        // receive these values.
        videoObjectId = imAttachment?.objectId.toString() + "." + imAttachment?.fileFormat.toString()
        currentCoverPath = imAttachment?.videoCover ?: ""
        posterObjectId =  ImageUrlParse.create(currentCoverPath)?.getRemoteId() ?: ""
        filePath = FileCacheServerImpl.INSTANCE.getFileCacheDirectory() + videoObjectId

        // Theme icons are applied only when present; otherwise the view keeps whatever image it
        // already has.
        val videoPlayDraw: Drawable? = IMThemeUtils.instance.colorModel.icVideoPlayIcon
        if (videoPlayDraw != null) {
            itemView.findViewById<AppCompatImageView>(R.id.ivAttachmentVideoPlay)
                ?.also { view ->
                    view.setImageDrawable(videoPlayDraw)
                }
        }

        val videoSmallIconDraw: Drawable? = IMThemeUtils.instance.colorModel.icVideoSmallIcon
        if (videoSmallIconDraw!=null) {
            itemView.findViewById<AppCompatImageView>(R.id.tvDurationIcon)
                ?.also {view->
                    view.setImageDrawable(videoSmallIconDraw)
                }
        }

        // 赋值
        loadImage(message)
        // 消息发送时间
        setSendTime(message.createTime)
        // 消息状态
        setMessageStatus(
            message.status,
            ChatId.isSingle(message.onlyTwo), message
        )


        // Download view gets the cover's object id and the cover path, falling back to filePath
        // for both when there is no cover; a null mid becomes empty.
        downTransferView?.initData(
            imContext,
            oss,
            message.imAttachment?.videoCover?.getObjectId() ?: filePath.getObjectId(),
            message.imAttachment?.videoCover ?: filePath,
            message.mid ?: ""
        )
        val filePath2 = videoObjectId
        updateTransferView?.initData(filePath, filePath2)

        // Only the Sending status shows the upload view; every other status shows the download
        // view.
        if (message.status == IMMessageStatus.Sending.value()) {
            updateTransferView?.visible()
            downTransferView?.gone()
        } else {
            updateTransferView?.gone()
            downTransferView?.show()
        }
    }




    /**
     * Partial update path: it does nothing for an empty payload list or when the row now shows a
     * different mid, and it inspects only the first payload, and only if it is a Bundle. Keys
     * other than the two below are ignored.
     */
    override fun onBind(imMessage: IMMessageVo, position: Int, payloads: MutableList<Any>) {
        super.onBind(imMessage, position, payloads)
        if (payloads.isEmpty()) {
            return
        }
        val mid = imMessage.mid //消息mid
        if (mid != currentMessage?.mid) {
            return
        }
        val payload = payloads[0]
        if (payload is Bundle) {
            val bundle = payload
            for (key in bundle.keySet()) {
                if (key == "MessageStatus") { // 消息发送状态
                    val messageStatus = bundle.getInt("MessageStatus", 0)
                    setMessageStatus(
                        messageStatus,
                        ChatId.isSingle(imMessage.onlyTwo), imMessage
                    )
                    // Keeps the cached message's status in step with the one just displayed.
                    if (currentMessage != null) {
                        currentMessage!!.status = messageStatus
                    }
                    // Looked up again by id rather than through the fields; the visibility rule
                    // matches the full bind.
                    val uploadTransferView = itemView.findViewById<IMVideoCellMessageUpdateCellView>(R.id.updateTransferView)
                    val downTransferView = itemView.findViewById<IMVideoCellMessageDownCellView>(R.id.downTransferView)
                    if (messageStatus == IMMessageStatus.Sending.value()) {
                        uploadTransferView?.visible()
                        downTransferView?.gone()
                    } else {
                        uploadTransferView?.gone()
                        downTransferView?.show()
                    }
                    updateMessageStatus(messageStatus)
                } else if (key == "SendTime") { // 消息发送时间
                    // A missing value defaults to 0.
                    val sendTime = bundle.getLong("SendTime", 0)
                    setSendTime(sendTime)
                }
            }
        }
    }

    /**
     * Attaches nothing when the view is missing or already has a listener. Otherwise it creates
     * one listener per bind that redraws the cover once the download succeeds.
     */
    private fun addOnDownloadListener() {
        if (downTransferView == null) {
            return
        }
        if (downTransferView!!.isHaveStatusListener()) {
            return
        }
        if (onDownloadListener == null) {
            onDownloadListener = object : OnDownloadListener() {
                override fun onSucceedCallBack() {
                    super.onSucceedCallBack()
                    // Exceptions from the redraw are caught and dropped, so they do not escape the
                    // callback.
                    try {
                        itemView.findViewById<IMImageView>(R.id.imMessageAttachmentVideoImg)!!
                            .showImage(oss, imContext)
                    } catch (ex: Exception) {
                    }
                }
            }
        }
        downTransferView!!.addStatusListener(onDownloadListener!!)
    }

    /**
     * Same attach rules as the download listener; a successful upload reveals the play icon.
     */
    private fun addOnUpdateStatusListener() {
        if (updateTransferView == null) {
            return
        }
        if (updateTransferView!!.isHaveStatusListener()) {
            return
        }
        if (onUpdateStatusListener == null) {
            onUpdateStatusListener = object : OnUpdateStatusListener() {
                override fun onSucceedCallBack() {
                    super.onSucceedCallBack()
                    val ivItemSelf = itemView.findViewById<View>(R.id.ivAttachmentVideoPlay)
                    ivItemSelf!!.visible()
                }
            }
        }
        updateTransferView!!.addStatusListener(onUpdateStatusListener!!)
    }

    /**
     * 加载图片
     *
     */
    private fun loadImage(imMessage: IMMessageVo?) {
        // The width cap is the screen width minus 68dp for outgoing and single-chat messages, and
        // minus 116dp for incoming group messages.
        imMessage?.also { imMessage ->
            val maxWidth =    if (imMessage.isOutMessage) {
                ScreenUtils.getScreenWidth() - dpToPx(68f)
            } else {
                if (ChatId.isGroup(imMessage.onlyTwo)) {
                    ScreenUtils.getScreenWidth() - dpToPx(116f)
                } else {
                    ScreenUtils.getScreenWidth() - dpToPx(68f)
                }
            }
            val errorHolder = if (imMessage.isOutMessage) R.drawable.message_item_of_location_sent_bg_drawable_10 else R.drawable.message_item_received_bg_drawable_10
            val imAttachment: IMAttachment? = imMessage.imAttachment
            val imageWidth = imAttachment?.width ?: 0f
            val imageHeight = imAttachment?.height ?: 0f
            // Thumb size is scaled by dpToPx(120)/240 in integer maths: a (240,180) thumb with
            // 120dp = 360px gives 360×270.
            val imgThumb = ImThumbUtils.getImgThumb(imageWidth.toInt(), imageHeight.toInt())
            var w = (imgThumb.first * dpToPx(120f)) / 240
            var h = (imgThumb.second * dpToPx(120f)) / 240
            // h is rescaled with the old w before w is overwritten, which keeps the aspect ratio:
            // w=1200, h=600 and a cap of 1000 give h=500, w=1000. A cap of 0 skips clamping.
            if (w > maxWidth && maxWidth != 0) {
                h = (h * maxWidth) / w
                w = maxWidth
            }
            val imMessageAttachmentVideoImg: View? =
                itemView.findViewById<View>(R.id.imMessageAttachmentVideoImg)
            val lps: ViewGroup.LayoutParams? = imMessageAttachmentVideoImg?.layoutParams
            lps?.width = w
            lps?.height = h
            imMessageAttachmentVideoImg?.layoutParams = lps
            // Loads the cover into the computed w×h with 10dp rounded corners; original and poster
            // sizes default to 0 or null when the attachment is missing.
            itemView.findViewById<IMImageView>(R.id.imMessageAttachmentVideoImg)!!
                .load(
                    imMessage.imAttachment?.videoCover
                )
                .setResourcesId(imMessage.mid ?: "")
                .quality(998, 1)
                .style(
                    ShapeAppearanceModel.builder()
                        .setAllCorners(RoundedCornerTreatment())
                        .setTopLeftCornerSize(dimensionPixelSize)
                        .setBottomRightCornerSize(dimensionPixelSize)
                        .setBottomLeftCornerSize(dimensionPixelSize)
                        .setTopRightCornerSize(dimensionPixelSize)
                        .build()
                )
                .overrideSize(w, h)
                .errorHolder(errorHolder)
                .originSize(imAttachment?.width?.toInt() ?: 0, imAttachment?.height?.toInt() ?: 0)
                .defaultStrategy(imAttachment?.bucketId,imAttachment?.posterWidth?.toInt(),imAttachment?.posterHeight?.toInt() )
                .showImage(oss,imContext)
        }
    }

    /**
     * 显示消息发送状态
     *
     */
    private fun setMessageStatus(status: Int, isSingle: Boolean,vo: IMMessageVo) {
        // The status indicator is shown only for outgoing messages and hidden for incoming ones.
        if (vo.isOutMessage) {
            itemView.findViewById<IMMessageSendingView>(R.id.messageStatusImg)?.visible()
            itemView.findViewById<IMMessageSendingView>(R.id.messageStatusImg)?.showMessageStatus(status, isSingle,true)
        } else {
            itemView.findViewById<IMMessageSendingView>(R.id.messageStatusImg)?.gone()
        }
    }

    /**
     * 设置消息发送时间
     *
     * @param sendTime
     */
    private fun setSendTime(sendTime: Long) {
        // The value is stored as createTime first. Outgoing messages then display that createTime,
        // incoming ones display sendTime, and the fallback is 0 when there is no current message.
        if (currentMessage != null) {
            currentMessage!!.createTime = sendTime
        }
        var showSendTime = if (currentMessage?.isOutMessage == true) {
            currentMessage?.createTime
        } else {
            currentMessage?.sendTime
        } ?: 0L

        // Formatted relative to the message's displayTime.
        val shouldTimeString =
            IMChatTime.getChatTimeSpanString(showSendTime, currentMessage?.displayTime)
        itemView.findViewById<TextView>(R.id.messageTimeTv)
            ?.also {view->
                view.setText(shouldTimeString)
            }
    }
}
