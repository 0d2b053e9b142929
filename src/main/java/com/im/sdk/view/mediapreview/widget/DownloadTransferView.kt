/*
 * Shows a circular upload or download progress overlay. The overlay's child views are inflated
 * into this layout only in onFinishInflate. Each call to showImageDownloadView then looks them up
 * by id again. If the view was built in code rather than inflated from XML, those lookups return
 * null and the safe calls skip the updates.
 */
package com.im.sdk.view.mediapreview.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import at.grabner.circleprogress.CircleProgressView
import com.im.sdk.R

/*************************
 * @Description: 上传/下载进度
 *************************/
class DownloadTransferView : ConstraintLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attr: AttributeSet?) : super(context, attr)
    constructor(context: Context, attr: AttributeSet?, defStyleAttr: Int) : super(
        context, attr, defStyleAttr
    )

    constructor(context: Context, attr: AttributeSet?, defStyleAttr: Int, defStyle: Int) : super(
        context, attr, defStyleAttr, defStyle
    )
    private var currentFileProgressId:String? = ""
    override fun onFinishInflate() {
        super.onFinishInflate()
        Log.d("showImageUploadView", "mid=${currentFileProgressId} viewImageUpload = ${this.hashCode()}  init")
        // With attachToRoot set to true, the layout's children become direct children of this
        // view.
        LayoutInflater.from(context).inflate(R.layout.widget_im_download_transfer_view, this, true)
    }

    fun showImageDownloadView(progress:Int?){
        Log.d("showImageUploadView", "mid=${currentFileProgressId} viewImageUpload = ${this.hashCode()}  progress=$progress")
        val downloadView = findViewById<ConstraintLayout>(R.id.viewDownloadBack)
        // Null counts as 0. For example, 100 or 250 hides the whole view, while null or 42 shows
        // the overlay with 0% or 42%.
        if ((progress?:0) >= 100){
            visibility = View.GONE
        }else{
            downloadView?.visibility = View.VISIBLE
            visibility = View.VISIBLE
            if (visibility != View.VISIBLE) {
                visibility = View.VISIBLE
            }

            // 设置下载进度
            val progressView = findViewById<CircleProgressView>(R.id.viewDownload)
            progressView?.value = (progress?:0).toFloat()

            // The label uses the same null-to-0 fallback as the arc, so the text and the progress
            // value always match.
            progressView?.setText("${progress?:0}%")
        }

    }

}
