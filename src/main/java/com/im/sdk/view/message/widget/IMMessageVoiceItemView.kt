/*
 * Shows one voice message in a chat list. bindData sizes and tints a seek bar from the attachment
 * size and the message direction, and it shows a duration label. It also derives a storage object
 * id from the local file path. It wires a transfer child view whose callbacks switch the icon
 * between loading, play and download states, and a tapped icon starts a download while the local
 * file is absent. bindData stores the fields that getVoiceData and the click handler read, so it
 * has to run before them.
 */
package com.im.sdk.view.message.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.FileUtils
import com.im.common.oss.OSS
import com.im.common.oss.filemanager.FileCacheServerImpl
import com.im.sdk.IMSdk
import com.im.sdk.R
import com.im.sdk.databinding.ImMessageVoiceItemViewBinding
import com.im.sdk.logic.extensions.globalIO
import com.im.sdk.logic.oss.IMFileDownloadManager
import com.im.sdk.view.listener.OnDownloadListener
import com.im.sdk.view.mediapreview.utils.VoiceUtil
import com.im.sdk.view.theme.IMShowThemeUtils
import com.im.sdk.view.theme.IMThemeUtils
import com.im.sdk.view.theme.VoiceTypeThemeEnum
import com.im.sdk.view.vo.IMMessageVo
import kotlinx.coroutines.sync.Mutex

class IMMessageVoiceItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val mBinding: ImMessageVoiceItemViewBinding

    init {
        mBinding = ImMessageVoiceItemViewBinding.inflate(LayoutInflater.from(context), this)
    }

    private var oss: OSS? = null
    private val outColor = ContextCompat.getColor(context, R.color.text_out_message_color)
    private val inColor = ContextCompat.getColor(context, R.color.text_in_message_color)
    private val ATTRS = intArrayOf(
        android.R.attr.listDivider
    )
    /**
     * Remote key for the voice file: localPath with the cache directory text removed. It stays
     * empty until bindData runs.
     */
    private var objectId: String = ""
    private var imMessageVo: IMMessageVo? = null
    /**
     * Expected on-disk location of the voice file. Whether it exists decides between downloading
     * and showing the playback state.
     */
    private var localPath = ""
    private var imContext: IMSdk.IMSDKContext? = null

    // 定义一个锁对象
    private val mutex = Mutex()

    private fun setupFileEvent() {
    }


    /**
     * A missing file shows the loading icon and queues a download through globalIO, off the main
     * thread. An existing file shows the pause icon when the message is playing or temporarily
     * stopped; otherwise it shows the play icon and restores the saved progress on the seek bar.
     */
    private fun getVoiceData(vo: IMMessageVo?, context: IMSdk.IMSDKContext) {
        if (!FileUtils.isFileExists(localPath)) {
            IMShowThemeUtils.getInstance1()
                .voiceTypeIcon(mBinding.messageVoiceIconImg, VoiceTypeThemeEnum.cade, vo?.isOutMessage)

            globalIO {
                IMFileDownloadManager.startDownload(
                    vo?.mid ?: "",
                    objectId,
                    vo?.imAttachment?.bucketId ?: "",
                    oss = oss,
                    imContext = context
                )
            }
        } else {
            // 用来更新Item界面数据的方法
            if (vo?.isPlayVoice == true || vo?.isTempStopVoice == true) {
                play(vo.isOutMessage)
            } else {
                // A null message counts as incoming, and a null progress resets the bar to 0.
                stopPlay(vo?.isOutMessage ?:false)
                mBinding.seekBar.progress = vo?.voiceProgress ?: 0
            }
        }
    }

    /**
     * Rebinds this reusable view to a message. The OSS client, context and message are stored
     * first because getVoiceData and the click handler read those fields.
     */
    internal fun bindData(
        message: IMMessageVo,
        oss: OSS?,
        imContext: IMSdk.IMSDKContext,
    ) {
        this.oss = oss
        this.imContext = imContext
        this.imMessageVo = message

        val mSize = imMessageVo?.imAttachment?.size ?: 0L;
        val layoutParams = mBinding.seekBar.layoutParams
        // Width follows the attachment size as computed by VoiceUtil, and a null size is passed as
        // 0.
        layoutParams.width = VoiceUtil.calculateVoiceWidth(mSize) // 更新宽度
        layoutParams.height = layoutParams.height // 设置固定高度
        mBinding.seekBar.layoutParams = layoutParams

        var rotateBitmap: Drawable?=null
        if (message.isOutMessage) {
            rotateBitmap = IMThemeUtils.getInstance1().colorModel.meVoiceProgressDrawable
        } else {
            rotateBitmap = IMThemeUtils.getInstance1().colorModel.receiveVoiceProgressDrawable
        }

        // Without a themed drawable, the seek bar keeps its current progress drawable.
        if (rotateBitmap != null) {
            mBinding.seekBar.setProgressDrawableTiled(rotateBitmap)
        }

        var outColor = 0
        if (message.isOutMessage) {
            outColor = IMThemeUtils.getInstance1().colorModel.meVoiceDurationTextColor
        } else {
            outColor = IMThemeUtils.getInstance1().colorModel.receiveVoiceDurationTextColor
        }
        mBinding.messageVoiceTimeTv.setTextColor(outColor)


        val imAttachment = imMessageVo?.imAttachment;
        if (imAttachment != null) {
            // Integer division by 1000, so a size of 2500 shows 2". A null size on a non-null
            // attachment throws here.
            val voiceTime: Long = imAttachment.size!! / 1000;
            mBinding.messageVoiceTimeTv.setText(
                String.format("%s\"", voiceTime)
            )
        }
        this.localPath = message.imAttachment?.filePath.orEmpty()
        // For example, a path of /cache/voice/a.amr with cache directory /cache/ gives
        // voice/a.amr. Every occurrence of the directory text is removed, not only a leading one.
        this.objectId = this.localPath.replace(FileCacheServerImpl.INSTANCE.getFileCacheDirectory(), "")
        setupFileEvent()
        // Download progress shows the loading icon, success shows the play icon and failure shows
        // the download icon, each in the bound message's direction.
        mBinding.viewMessageVoiceTransfer.addStatusListener(object :
            OnDownloadListener() {
            override fun onProgressCallBack(progress: Int) {
                super.onProgressCallBack(progress)
                IMShowThemeUtils.getInstance1().voiceTypeIcon(mBinding.messageVoiceIconImg, VoiceTypeThemeEnum.cade, message.isOutMessage)
            }

            override fun onSucceedCallBack() {
                super.onSucceedCallBack()
                IMShowThemeUtils.getInstance1().voiceTypeIcon(mBinding.messageVoiceIconImg, VoiceTypeThemeEnum.play, message.isOutMessage)
            }

            override fun onFailCallBack() {
                super.onFailCallBack()
                IMShowThemeUtils.getInstance1().voiceTypeIcon(mBinding.messageVoiceIconImg, VoiceTypeThemeEnum.download, message.isOutMessage)
            }
        })
        mBinding.viewMessageVoiceTransfer.initData(
                    imContext,
                    oss,
                    objectId,
                    localPath,
                    message.mid ?: "",
                    message.isOutMessage
                )

        // The click time lives in this listener object, so each bind starts a fresh debounce
        // window.
        mBinding.messageVoiceIconImg.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                // 400毫秒内的重复点击不处理
                if (SystemClock.elapsedRealtime() - lastClickTime > 400L && !FileUtils.isFileExists(localPath)) {
                    IMShowThemeUtils.getInstance1()
                        .voiceTypeIcon(mBinding.messageVoiceIconImg, VoiceTypeThemeEnum.cade, message.isOutMessage)
                    globalIO {
                        IMFileDownloadManager.grabDownload(
                            message.mid ?: "",
                            objectId,
                            message.imAttachment?.bucketId ?: "",
                            oss = oss,
                            imContext = imContext
                        )
                    }
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })

        // Runs last, so the first icon shown reflects the file state after the listeners are in
        // place.
        getVoiceData(message, imContext)

    }

    /**
     * Only changes the icon: while the message plays, the icon shows pause.
     */
    fun play(isOut: Boolean) {
        IMShowThemeUtils.getInstance1()
            .voiceTypeIcon(mBinding.messageVoiceIconImg, VoiceTypeThemeEnum.pause, isOut)
    }

    /**
     * Shows the play icon and leaves the seek bar progress as it is.
     */
    fun stopPlay(isOut: Boolean) {
        IMShowThemeUtils.getInstance1()
            .voiceTypeIcon(mBinding.messageVoiceIconImg, VoiceTypeThemeEnum.play, isOut)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }
}
