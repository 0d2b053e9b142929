/*
 * Overlays a transfer indicator on an image message. While the message is sending it shows a
 * circular upload progress. Otherwise it shows a download placeholder until the small thumbnail
 * file exists on disk, then hides itself. showStatus is the entry point: it stores the attachment,
 * status and OSS handle, resets progress when the attachment changes, and reads stored progress on
 * the IO dispatcher before applying it on the main thread, while onAttachedToWindow replays it
 * with the stored values.
 */
package com.im.sdk.view.message.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import at.grabner.circleprogress.CircleProgressView
import com.blankj.utilcode.util.FileUtils
import com.im.common.db.event.EventCenter
import com.im.common.oss.OSS
import com.im.common.oss.db.dao.IMFileUploadDbManager
import com.im.common.oss.db.event.IMFileDownloadEvent
import com.im.common.oss.db.event.IMFileUploadEvent
import com.im.common.oss.filemanager.FileCacheServerImpl
import com.im.sdk.R
import com.im.sdk.db.constant.IMMessageStatus
import com.im.sdk.logic.content.IMAttachment
import com.im.sdk.view.ext.gone
import com.im.sdk.view.ext.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

class IMMessageImageTransferView : ConstraintLayout {
    private var eventUpload: EventCenter<IMFileUploadEvent>? = null
    private var eventDownload: EventCenter<IMFileDownloadEvent>? = null
    private var imAttachment: IMAttachment? = null
    private var oss: OSS? = null
    private var path: String? = ""
    /**
     * Key of the attachment currently bound, built as objectId.fileFormat (for example "abc" and
     * "jpg" give "abc.jpg"); background results are dropped when it no longer matches the key
     * captured at launch.
     */
    private var objectId: String = ""
    /**
     * Last status passed to showStatus, kept so onAttachedToWindow can replay it.
     */
    internal var mMessageStatus = IMMessageStatus.Sending.value()

    constructor(context: Context) : super(context) {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_im_message_image_transfer_view, this, true)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_im_message_image_transfer_view, this, true)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_im_message_image_transfer_view, this, true)
    }

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_im_message_image_transfer_view, this, true)
    }



    /**
     * Hides the download frame once the small thumbnail file exists and, with isRootView, the
     * whole view; otherwise shows the frame and forces this view visible.
     */
    internal fun showImageDownloadView(progress: Int?, isRootView: Boolean = false) {
        val path = imAttachment?.smallThumbFilePath
        val viewImageDownload = findViewById<FrameLayout>(R.id.viewImageDownload)
        if (FileUtils.isFileExists(path)) {
            viewImageDownload?.run {
                gone()
            }
            if (isRootView) {
                this.visibility = View.GONE
            }
        } else {
            // The !! throws if the inflated layout lacks viewImageDownload.
            viewImageDownload!!.visible()
            if (this.visibility != View.VISIBLE) {
                this.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Highest progress applied so far for the current objectId; showStatus resets both to 0 when
     * the key changes, and lower readings are ignored so the indicator never moves backward.
     */
    internal var currentDownloadProgress: Int = 0
    internal var currentUploadProgress: Int = 0
    private val mutex = Mutex()

    /**
     * Shows the upload container and forces this view visible; a progress of 45 sets the circle to
     * 45f and the label to "45%".
     */
    internal fun showImageUploadView(progress: Int?, isRootView: Boolean = false) {
        val viewImageUpload = findViewById<ConstraintLayout>(R.id.viewImageUpload)
        viewImageUpload!!.visible()
        if (this.visibility != View.VISIBLE) {
            this.visibility = View.VISIBLE
        }
        val viewProgress = viewImageUpload!!.findViewById<CircleProgressView>(R.id.viewImageUploadProgress)
        viewProgress?.setValue(progress?.toFloat() ?: 0f)
        viewProgress?.setText("$progress%")
    }

    /**
     * Reapplies the stored state when a view is reattached, but only after showStatus has set an
     * attachment.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        imAttachment?.run {
            showStatus(this, mMessageStatus, oss)
        }
    }

    /**
     * Drops the event callbacks so later transfer events do not reach a detached view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        eventUpload?.let {
            it.removeCallback()
            eventUpload = null
        }
        eventDownload?.let {
            it.removeCallback()
            eventDownload = null
        }
    }

    fun showStatus(imAttachment: IMAttachment?, mMessageStatus: Int, oss: OSS?) {
        this.oss = oss
        this.imAttachment = imAttachment
        this.mMessageStatus = mMessageStatus
        // This prefix is stripped from file paths to form the keys used for progress lookups.
        val directoryPath = FileCacheServerImpl.INSTANCE.fileCacheDirectory
        val newObjectId = "${imAttachment?.objectId}.${imAttachment?.fileFormat}"
        if (newObjectId != objectId) {
            currentUploadProgress = 0
            currentDownloadProgress = 0
        }
        objectId = newObjectId
        // Sending branch: the download view is called with 100, which hides its frame when the
        // thumbnail exists, and upload starts at 0 until the stored value arrives.
        if (mMessageStatus == IMMessageStatus.Sending.value()) {
            showImageDownloadView(100)
            showImageUploadView(0, true)
            // For example "/cache/img/a.jpg" with directory "/cache/" gives "img/a.jpg"; a null
            // origin path gives "".
            val path = (imAttachment?.originFilePath?.replace(directoryPath, "")) ?: ""
            val boundObjectId = objectId
            (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO){
                var value = IMFileUploadDbManager.INSTANCE.getUploadingFileProgressValue(path)
                withContext(Dispatchers.Main){
                    // The view may have been rebound to another attachment while the IO lookup
                    // ran; in that case its result is discarded.
                    if (boundObjectId != objectId) return@withContext
                    // Using <= lets an equal value redraw, while a smaller one is skipped.
                    if(currentUploadProgress <= value) {
                        currentUploadProgress = value
                        showImageUploadView(value, true)
                    }
                }
            }
        } else {
            // Any non-Sending status: if the thumbnail is already on disk, the overlay is hidden
            // entirely.
            val smallThumbFilePath = imAttachment?.smallThumbFilePath
            if (FileUtils.isFileExists(smallThumbFilePath)) {
                this.gone()
            } else {
                val path = smallThumbFilePath?.replace(directoryPath,"")
                if (!FileUtils.isFileExists(smallThumbFilePath)) {
                    showImageUploadView(100)
                    // isRootView is true here for every non-Sending status, so once the thumbnail
                    // appears the whole view hides.
                    showImageDownloadView(0,this.mMessageStatus != IMMessageStatus.Sending.value())
                    val boundObjectId = objectId
                    (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO){
                        var value = oss?.getDownloadFileProgressNormalValue(path)
                        // A null value from OSS becomes 0, which never exceeds
                        // currentDownloadProgress, so no redraw follows.
                        var tempValue = value ?: 0
                        withContext(Dispatchers.Main){
                            if (boundObjectId != objectId) return@withContext
                            // Strict < here, unlike the upload path, so an unchanged value does
                            // not redraw.
                            if(currentDownloadProgress < tempValue) {
                                currentDownloadProgress = tempValue
                                showImageDownloadView(currentDownloadProgress,this@IMMessageImageTransferView.mMessageStatus != IMMessageStatus.Sending.value())
                            }
                        }
                    }
                } else {
                    this.gone()
                }
            }
        }
    }
}
