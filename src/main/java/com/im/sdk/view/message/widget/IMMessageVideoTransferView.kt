/*
 * Shows upload and cover-download progress overlays for a video message and hides itself when no
 * transfer needs showing. showStatus binds a message: it stores the attachment, status and OSS
 * client, and derives the video and cover ids and paths. It then re-registers the cover download
 * listener, reads progress on an IO coroutine and paints on the main thread. Upload events come
 * through a listener registered in onAttachedToWindow, and onDetachedFromWindow removes both
 * listeners. The host context must be a LifecycleOwner, because the listeners and coroutines are
 * scoped to it.
 */
package com.im.sdk.view.message.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import at.grabner.circleprogress.CircleProgressView
import com.im.common.db.event.EventCenter
import com.im.common.oss.OSS
import com.im.common.oss.bucket.image.parse.ImageUrlParse
import com.im.common.oss.db.dao.IMFileUploadDbManager
import com.im.common.oss.db.event.IMFileDownloadEvent
import com.im.common.oss.db.event.IMFileUploadEvent
import com.im.common.oss.filemanager.FileCacheServerImpl
import com.im.sdk.R
import com.im.sdk.db.constant.IMMessageStatus
import com.im.sdk.logic.content.IMAttachment
import com.im.sdk.view.ext.gone
import com.im.sdk.view.ext.visible
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class IMMessageVideoTransferView: ConstraintLayout {

    /**
     * Handle for the upload listener, kept so onDetachedFromWindow can unregister it.
     */
    private var eventUpload: EventCenter<IMFileUploadEvent>? = null

    /**
     * Handle for the cover download listener; setupFileEvent removes the previous one before
     * registering again, so rebinding does not stack listeners.
     */
    private var eventDownload: EventCenter<IMFileDownloadEvent>? = null

    private var imAttachment: IMAttachment? = null

    /**
     * OSS client passed in by showStatus; it supplies cover download progress and the download
     * callback registration, and is null until the first bind.
     */
    private var oss: OSS? = null

    private val TAG = "MessageVideoTransferVie"

    /**
     * Only ever raised while bound to one message. showStatus resets it and currentCoverProgress
     * when the view is bound to a different message.
     */
    var currentVideoProgress = 0
    /**
     * Cover download percentage for the bound message, compared against fresh reads so it does not
     * drop while the ids stay the same.
     */
    private var currentCoverProgress = 0
    private var videoObjectId = ""
    /**
     * Remote id parsed from the cover path; empty when the path does not parse.
     */
    private var posterObjectId = ""
    private var posterFilePath = ""

    /**
     * Starts as Sending until the first showStatus call replaces it.
     */
    private var mMessageStatus: Int = IMMessageStatus.Sending.value()

    private var videoFilePath = ""

    // Serializes cover download progress updates
    private val mutex = Mutex()

    constructor(context: Context) : super(context) {
        // Every constructor inflates the same layout attached to this view, so the child ids
        // looked up later exist whichever constructor runs.
        LayoutInflater.from(context).inflate(R.layout.widget_im_message_image_transfer_view, this, true)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.widget_im_message_image_transfer_view, this, true)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.widget_im_message_image_transfer_view, this, true)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        LayoutInflater.from(context).inflate(R.layout.widget_im_message_image_transfer_view, this, true)
    }

    private fun setupFileEvent() {
        // Drop the listener from any earlier bind before registering for the current cover.
        eventDownload?.removeCallback()
        eventDownload = oss?.addDownloadProgressCallback(context as LifecycleOwner, (object : IMFileDownloadEvent.FileDownloadListener {
            override fun onFileDownloadUpdate(data: IMFileDownloadEvent.EventData?) {
                val objectIds = data?.objectIds
                // Events for other objects return here, as does a null event or a null id list.
                if (objectIds?.contains(posterObjectId) != true) {
                    return
                }
                // A cover already on disk for a message not in Sending means the download is done,
                // so it jumps to 100 without querying progress.
                if (File(posterFilePath).exists() == true && mMessageStatus != IMMessageStatus.Sending.value()) {
                    currentCoverProgress = 100
                    showImageDownloadView(currentCoverProgress, mMessageStatus != IMMessageStatus.Sending.value())
                    return
                }
                (context as? LifecycleOwner)?.lifecycleScope?.launch(Dispatchers.IO) {
                    mutex.withLock {
                        // The read happens on IO and the paint on Main. Lower values than
                        // currentCoverProgress are discarded, e.g. current 60 and a read of 45
                        // leaves the overlay at 60.
                        val progress = oss?.getDownloadFileProgressByEventValue(posterObjectId) ?: 0
                        Log.w(TAG, "onFileUploadUpdate: $currentCoverProgress--$videoObjectId---$progress")
                        withContext(Dispatchers.Main) {
                            if (currentCoverProgress <= progress) {
                                currentCoverProgress = progress
                                showImageDownloadView(currentCoverProgress, mMessageStatus != IMMessageStatus.Sending.value())
                            }
                        }
                    }
                }
            }
        }))
    }

    fun showImageDownloadView(progress: Int?, isRootView: Boolean = false) {
        // A cached cover wins over any progress value: the whole view hides even when progress is
        // below 100.
        if (File(posterFilePath).exists() == true) {
            this.gone()
            return
        }
        val layout = findViewById<FrameLayout>(R.id.viewImageDownload)
        // Null progress counts as 0. At 100 or more the download overlay hides, and the whole view
        // hides only when isRootView is true.
        if ((progress ?: 0) >= 100) {
            layout?.gone()
            if (isRootView) {
                visibility = View.GONE
            }
            return
        }
        layout!!.visible()
        // Only a root call makes the whole view visible again, so a call with false leaves root
        // visibility to the other overlay's call.
        if (isRootView && visibility != View.VISIBLE) {
            visibility = View.VISIBLE
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Re-running the last bind on attach re-registers the download listener that
        // onDetachedFromWindow removed.
        imAttachment?.let {
            showStatus(it, mMessageStatus, oss)
        }
        // Upload progress comes from the upload database manager rather than the OSS client.
        eventUpload = IMFileUploadDbManager.INSTANCE.addUploadProgressCallback(
            context as LifecycleOwner,
            (object : IMFileUploadEvent.FileUploadListener{
                override fun onFileUploadUpdate(data: IMFileUploadEvent.EventData?) {
                    // Sent messages ignore upload events entirely.
                    if (mMessageStatus == IMMessageStatus.Sent.value()) {
                        return
                    }
                    val objectIds = data?.objectIds
                    if (objectIds?.contains(videoObjectId) != true) {
                        return
                    }
                    (context as? LifecycleOwner)?.lifecycleScope?.launch(Dispatchers.IO) {
                        val progress = IMFileUploadDbManager.INSTANCE.getUploadingFileProgressValue(videoObjectId)
                        withContext(Dispatchers.Main) {
                            Log.w(TAG, "onFileUploadUpdate: $progress--${videoObjectId}")
                            // Same forward-only rule as the cover: equal values repaint and lower
                            // ones are skipped.
                            if (currentVideoProgress <= progress) {
                                currentVideoProgress = progress
                                showImageUploadView(currentVideoProgress, true)
                            }

                        }
                    }

                }
            })
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Log.w(TAG, "${videoObjectId}: onDetachedFromWindow==========", )
        // Both listeners are removed and nulled so callbacks stop reaching a view that has left
        // the window.
        eventUpload?.removeCallback()
        eventUpload = null
        eventDownload?.removeCallback()
        eventDownload = null
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        Log.w(TAG, "${videoObjectId}: onVisibilityChanged==========", )
    }

    /**
     * Unlike showImageDownloadView, this always makes the upload overlay visible; progress sets
     * both the ring value and its percentage text.
     */
    fun showImageUploadView(progress: Int?, isRootView: Boolean = false) {
        val viewImageUpload = findViewById<ConstraintLayout>(R.id.viewImageUpload)
        viewImageUpload!!.visible()
        if (isRootView && visibility != View.VISIBLE) {
            visibility = View.VISIBLE
        }
        val viewImageUploadProgress = viewImageUpload!!.findViewById<CircleProgressView>(R.id.viewImageUploadProgress)
        viewImageUploadProgress?.setValue(progress?.toFloat() ?: 0f)
        viewImageUploadProgress?.setText("$progress" + "%")
    }


    fun showStatus(imAttachment: IMAttachment?, mMessageStatus: Int, oss: OSS?) {
        this.oss = oss
        this.imAttachment = imAttachment
        this.mMessageStatus = mMessageStatus

        // Cover path defaults to empty when there is no attachment or cover.
        this.posterFilePath = imAttachment?.videoCover ?: ""
        posterObjectId = ImageUrlParse.create(posterFilePath)?.getRemoteId() ?: ""
        // Video id is the object id and file format joined by a dot, e.g. "abc" and "mp4" give
        // "abc.mp4".
        val newVideoObjectId = "${imAttachment?.objectId}.${imAttachment?.fileFormat}"
        // Progress resets only when the video id changes; rebinding the same message keeps its
        // progress so the ring does not fall back to 0.
        if (newVideoObjectId != this.videoObjectId) {
            currentVideoProgress = 0
            currentCoverProgress = 0
        }
        this.videoObjectId = newVideoObjectId
        Log.w(TAG, "${videoObjectId}: onBind==========--$currentVideoProgress")

        // Local video path is the cache directory concatenated directly with the video id.
        this.videoFilePath = FileCacheServerImpl.INSTANCE.fileCacheDirectory + videoObjectId

        setupFileEvent()


        // A Sending message with a local video file gets an immediate paint using the kept
        // progress, before the background read finishes.
        if (mMessageStatus == IMMessageStatus.Sending.value() && File(videoFilePath).exists()) {
            showImageDownloadView(100, false)
            showImageUploadView(currentVideoProgress, true)
        }

        // Snapshot this bind's ids and paths so the IO work and the later staleness check refer to
        // this bind, not a later one.
        val boundVideoObjectId = videoObjectId
        val boundVideoFilePath = videoFilePath
        val boundPosterFilePath = posterFilePath
        val boundPosterObjectId = posterObjectId
        (context as? LifecycleOwner)?.lifecycleScope?.launch(Dispatchers.IO) {
            var videoValue = 0
            var coverValue = 0
            // Sending with the local file present reads upload progress; otherwise cover progress
            // is read, or set to 100 when the cover is cached.
            if (mMessageStatus == IMMessageStatus.Sending.value() && File(boundVideoFilePath).exists()) {
                videoValue = IMFileUploadDbManager.INSTANCE.getUploadingFileProgressValue(boundVideoObjectId)
            } else {
                coverValue = if (File(boundPosterFilePath).exists()) {
                    100
                } else {
                    oss?.getDownloadFileProgressNormalValue(boundPosterObjectId) ?: 0
                }
            }

            withContext(Dispatchers.Main) {
                // A newer bind owns the view, so this result is dropped.
                if (boundVideoObjectId != videoObjectId || boundPosterObjectId != posterObjectId ||
                    mMessageStatus != this@IMMessageVideoTransferView.mMessageStatus) {
                    return@withContext
                }
                // Merge with progress that callbacks may have raised meanwhile, keeping the larger
                // value.
                if (currentVideoProgress < videoValue) {
                    currentVideoProgress = videoValue
                }
                if (currentCoverProgress < coverValue) {
                    currentCoverProgress = coverValue
                }
                // Same branch as the IO read: the upload overlay shows and the download overlay
                // hides; otherwise the upload ring is set to 100 and the cover download state
                // decides root visibility.
                if (mMessageStatus == IMMessageStatus.Sending.value() && File(videoFilePath).exists()) {
                    showImageDownloadView(100, false)
                    showImageUploadView(currentVideoProgress, true)
                } else {
                    showImageUploadView(100, false)
                    showImageDownloadView(currentCoverProgress, true)
                }
            }

        }
    }
}
