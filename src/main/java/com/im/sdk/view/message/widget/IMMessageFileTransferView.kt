/*
 * Draws a message file's upload progress as a circular progress bar inside a stub-wrapped
 * container. showStatus turns the file path into an object id, replaces any earlier
 * upload-progress subscription with one tied to the hosting LifecycleOwner, and does an immediate
 * read when the message is still sending. Progress is read from the upload database on the IO
 * dispatcher and drawn on the main thread. Both paths share currentProcess, which each showStatus
 * call resets and which both paths only move upward.
 */
package com.im.sdk.view.message.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import at.grabner.circleprogress.CircleProgressView
import com.im.common.db.event.EventCenter
import com.im.common.oss.constant.IMFileTransferStatus
import com.im.common.oss.db.dao.IMFileUploadDbManager
import com.im.common.oss.db.event.IMFileUploadEvent
import com.im.common.oss.filemanager.FileCacheServerImpl
import com.im.sdk.R
import com.im.sdk.databinding.ImWidgetMessageFileTransferViewBinding
import com.im.sdk.db.constant.IMMessageStatus
import com.im.sdk.view.ext.Stub
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IMMessageFileTransferView : ConstraintLayout {
    private lateinit var mBinding: ImWidgetMessageFileTransferViewBinding
    /**
     * showFileUploadView reaches the progress ring through this wrapper's get(); the safe calls
     * skip drawing when either is null.
     */
    private var viewFileUpload: Stub<ConstraintLayout>? = null

    /**
     * Every constructor inflates the same layout into this view, starts it hidden and wraps
     * viewFileUpload; they differ only in the super call.
     */
    constructor(context: Context) : super(context) {
        mBinding = ImWidgetMessageFileTransferViewBinding.inflate(LayoutInflater.from(getContext()), this)
        visibility = GONE
        viewFileUpload = Stub<ConstraintLayout>(this.findViewById(R.id.viewFileUpload))
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mBinding = ImWidgetMessageFileTransferViewBinding.inflate(LayoutInflater.from(getContext()), this)
        visibility = GONE
        viewFileUpload = Stub<ConstraintLayout>(this.findViewById(R.id.viewFileUpload))

    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        mBinding = ImWidgetMessageFileTransferViewBinding.inflate(LayoutInflater.from(getContext()), this)
        visibility = GONE
        viewFileUpload = Stub<ConstraintLayout>(this.findViewById(R.id.viewFileUpload))

    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        mBinding = ImWidgetMessageFileTransferViewBinding.inflate(LayoutInflater.from(getContext()), this)
        visibility = GONE
        viewFileUpload = Stub<ConstraintLayout>(this.findViewById(R.id.viewFileUpload))
    }

    /**
     * Highest progress seen since the last showStatus call. Fresh database reads that come in
     * lower do not replace it.
     */
    internal var currentProcess: Int = 0
    private var eventUpload: EventCenter<IMFileUploadEvent>? = null
    /**
     * The parameter holds a progress value. Anything at or above IMFileTransferStatus.Success's
     * value pins the ring at 100, null draws 0, and, for example, 42 draws 42.
     */
    private fun showFileUploadView(status: Int?) {
        viewFileUpload?.get()?.findViewById<CircleProgressView>(R.id.viewFileUploadProgress)?.apply {
            if ((status ?: 0) >= IMFileTransferStatus.Success.value()) {
                setValue(100f)
            } else {
                setValue(status?.toFloat() ?: 0f)
            }

        }
    }

    /**
     * Rebinds this view to a file. The hosting context must be a LifecycleOwner, or the casts
     * throw. A Sending status reads stored progress, and every other status draws 100.
     */
    fun showStatus(raw: String?, status: Int) {
        // The object id is the local path relative to the file cache directory
        val objectId = raw?.replace(FileCacheServerImpl.INSTANCE.getFileCacheDirectory(), "") ?: ""
        currentProcess = 0
        // Stops updates for a previously bound file from driving this view.
        eventUpload?.removeCallback()
        eventUpload = IMFileUploadDbManager.INSTANCE.addUploadProgressCallback(context as LifecycleOwner, object : IMFileUploadEvent.FileUploadListener {
            override fun onFileUploadUpdate(data: IMFileUploadEvent.EventData?) {
                // An event can list several object ids, and only events naming this file trigger a
                // read.
                if (data?.objectIds?.contains(objectId) == true) {
                    (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
                        var process = IMFileUploadDbManager.INSTANCE.getUploadingFileProgressValue(objectId)
                        withContext(Dispatchers.Main) {
                            if (currentProcess <= process) {
                                currentProcess = process
                            }
                            showFileUploadView(currentProcess)
                        }
                    }
                }
            }
        })

        (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
            // Shows stored progress right away, without waiting for the next upload event.
            if (status == IMMessageStatus.Sending.value()) {
                val objectId =
                    raw?.replace(FileCacheServerImpl.INSTANCE.getFileCacheDirectory(), "") ?: ""
                var process = IMFileUploadDbManager.INSTANCE.getUploadingFileProgressValue(objectId)
                withContext(Dispatchers.Main) {
                    if (currentProcess <= process) {
                        currentProcess = process
                    }
                    showFileUploadView(process)
                }
            } else {
                withContext(Dispatchers.Main) {
                    showFileUploadView(100)
                }
            }
        }
    }

}
