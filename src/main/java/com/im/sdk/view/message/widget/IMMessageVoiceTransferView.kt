/*
 * Overlays a circular download progress indicator on a voice message until its local file exists.
 * showStatus records the path and the OSS client. showVoiceDownloadView then either hides the
 * whole view when the file is present, or inflates the stubbed progress layout and sets its value.
 * Every constructor inflates the same layout, so the ViewStub is present whichever constructor is
 * used.
 */
package com.im.sdk.view.message.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import androidx.constraintlayout.widget.ConstraintLayout
import at.grabner.circleprogress.CircleProgressView
import com.blankj.utilcode.util.FileUtils
import com.im.common.oss.OSS
import com.im.sdk.R
import com.im.sdk.view.ext.Stub
import com.im.sdk.view.ext.gone
import kotlinx.coroutines.sync.Mutex

class IMMessageVoiceTransferView : ConstraintLayout {
    constructor(context: Context) : super(context) {
        LayoutInflater.from(getContext())
            .inflate(R.layout.widget_im_message_voice_transfer_view, this, true)
    }

    private var currentProgress = 0
    private var viewVoiceDownload: Stub<ConstraintLayout>? = null
    private var oss: OSS? = null
    private var currentLocalPath: String = ""
    // 定义一个锁对象
    private val mutex = Mutex()

    /**
     * The file is checked first, so a present file hides the view whatever progress is passed. A
     * null progress is drawn as 0.
     */
    private fun showVoiceDownloadView(progress: Int?) {
        if (FileUtils.isFileExists(currentLocalPath)) {
            this.gone()
            return
        }
        //初始化
        viewVoiceDownload = Stub(findViewById<ViewStub>(R.id.viewVoiceDownload))
        viewVoiceDownload?.get()?.apply {
            findViewById<CircleProgressView>(R.id.viewVoiceDownloadProgress)?.apply {
                this.setValue(progress?.toFloat() ?: 0F)
            }
        }
        if (visibility != View.VISIBLE) {
            visibility = View.VISIBLE
        }
    }

    fun showStatus(localPath: String?, oss: OSS) {
        currentLocalPath = localPath ?: ""
        this.oss = oss
        if (!FileUtils.isFileExists(localPath)) {
            showVoiceDownloadView(0)
        } else {
            // This branch ends with the view hidden, because showVoiceDownloadView finds the file
            // present.
            showVoiceDownloadView(100)
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(getContext())
            .inflate(R.layout.widget_im_message_voice_transfer_view, this, true)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(getContext())
            .inflate(R.layout.widget_im_message_voice_transfer_view, this, true)
    }


    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        LayoutInflater.from(getContext())
            .inflate(R.layout.widget_im_message_voice_transfer_view, this, true)
    }
}
