/*
 * Shows a progress overlay for a video file download on top of a cover image, and hides itself
 * once the video is available. bindData stores the OSS client, object id and local cache path.
 * showImageDownloadView then uses that path and the progress value to decide whether to hide or
 * update the overlay. The binding is created in onFinishInflate, so any method that touches
 * mBinding must run after inflation. Detaching from the window clears the download event callback.
 */
package com.im.sdk.view.mediapreview.widget.video

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.FileUtils
import com.im.common.db.event.EventCenter
import com.im.common.oss.OSS
import com.im.common.oss.constant.FileTransferStatus
import com.im.common.oss.db.event.IMFileDownloadEvent
import com.im.common.utils.IMOssUtils
import com.im.sdk.R
import com.im.sdk.databinding.ViewImVideoTransferBinding
import com.im.sdk.view.ext.gone
import com.im.sdk.view.ext.hide
import com.im.sdk.view.ext.visible
import com.im.sdk.view.mediapreview.ext.loadWallpaper
import com.im.sdk.view.mediapreview.listener.IMTransferProgressCallback

class IMVideoPlayerTransferView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned only in onFinishInflate; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: ViewImVideoTransferBinding

    //下载事件
    private var eventCenter: EventCenter<IMFileDownloadEvent>? = null

    private var oss: OSS? = null

    private var currentObjectId = ""
    private var videoFullCachePath = ""

    /**
     * A cached file at videoFullCachePath wins over any progress value. Otherwise, the first
     * element of IMOssUtils.getProgress is compared with the Success status, and only a
     * non-success status shows the overlay.
     */
    private fun showImageDownloadView(progress: Int?) {
        if (FileUtils.isFileExists(videoFullCachePath)) {
            this.gone()
            return
        }
        if ((IMOssUtils.getProgress(progress).first as Number).toInt() == FileTransferStatus.Success.value()) {
            this.gone()
            return
        }
        if (this.visibility != VISIBLE) {
            this.visible()
        }
        // A null progress draws the bar at 0f.
        mBinding.viewFileDownloadProgress.value = progress?.toFloat() ?: 0f
        mBinding.viewFileDownloadProgress.text = "$progress%"

    }

    fun bindData(
        thumbPath: String?, originPath: String?, objectId: String?, oss: OSS,
        callback: IMTransferProgressCallback? = null
    ) {
        this.oss = oss
        // Null arguments are stored as empty strings.
        currentObjectId = objectId ?: ""
        videoFullCachePath = originPath ?: ""
    }

    fun hideImageView() {
        mBinding.ivVideoTransferCover.hide()
        mBinding.ivMessageFileDownloadProgress.hide()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Dropping the callback and the reference stops a detached view from receiving download
        // events.
        eventCenter?.removeCallback()
        eventCenter = null
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Inflating with this as root attaches the layout's children directly to this view, and
        // bind wraps them.
        mBinding = ViewImVideoTransferBinding
            .bind(View.inflate(context, R.layout.view_im_video_transfer, this))
    }

    private fun showImageThumb(objectId: String?) {
        // A null id leaves the cover unchanged.
        objectId?.apply {
            mBinding.ivVideoTransferCover.loadWallpaper(objectId)
        }
    }

}
