/*
 * Custom ConstraintLayout for an applet's logo image, built like the image view: every constructor
 * inflates the logo layout into this view and stores the binding, and bindAppletLogo derives the
 * logo's local cache file path.
 */
package com.im.sdk.view.message.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.im.common.db.event.EventCenter
import com.im.common.oss.db.event.IMFileDownloadEvent
import com.im.common.oss.filemanager.FileCacheServerImpl
import com.im.sdk.R
import com.im.sdk.config.IMUiSetting
import com.im.sdk.databinding.ImViewAppletMessageLogoLayoutBinding
import com.im.sdk.logic.content.IMAppletMessageContent

class IMAppletMessageLogoView : ConstraintLayout {
    /**
     * Set in all three constructors before the view can be bound.
     */
    private var mBinding: ImViewAppletMessageLogoLayoutBinding
    private val fileCacheService = FileCacheServerImpl.INSTANCE
    private var localPath: String = ""
    private var fileProgressId: String = ""
    private var eventCenter: EventCenter<IMFileDownloadEvent>? = null

    constructor(context: Context) : super(context) {
        // Inflating with this as parent adds the layout as a child, and the returned root is
        // passed to bind.
        mBinding = ImViewAppletMessageLogoLayoutBinding.bind(
            View.inflate(
                getContext(),
                R.layout.im_view_applet_message_logo_layout, this
            )
        )
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mBinding = ImViewAppletMessageLogoLayoutBinding.bind(
            View.inflate(
                getContext(),
                R.layout.im_view_applet_message_logo_layout, this
            )
        )
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        mBinding = ImViewAppletMessageLogoLayoutBinding.bind(
            View.inflate(
                getContext(),
                R.layout.im_view_applet_message_logo_layout, this
            )
        )
    }


    /**
     * mid only appears in the log line.
     */
    fun bindAppletLogo(
        item: IMAppletMessageContent.ImageItem?,
        mid: String,
        setting: IMUiSetting? = null
    ) {
        // Without an item the method returns early and keeps any earlier localPath.
        if (item == null) {
            return
        }
        Log.e("TAG", "bindAppletLogo: " + mid)
        // The path is directory + objectId + "." + fileType, so /cache/ with logo1 and jpg gives
        // /cache/logo1.jpg.
        localPath = fileCacheService.fileCacheDirectory + item.objectId + "." + item.fileType

    }

    override fun onFinishInflate() {
        super.onFinishInflate()

    }
}
