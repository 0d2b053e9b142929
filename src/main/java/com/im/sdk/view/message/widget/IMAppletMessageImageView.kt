/*
 * Custom ConstraintLayout for an applet message image: each constructor inflates the same layout
 * into this view and keeps its binding, and bindAppletImage records where the image would sit in
 * the local file cache. The path is rebuilt on every bind call that has an item and stays in
 * localPath until the next one.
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
import com.im.sdk.databinding.ImViewAppletMessageImageLayoutBinding
import com.im.sdk.logic.content.IMAppletMessageContent

/**
 * @description: 网络图片组件
 */
class IMAppletMessageImageView : ConstraintLayout {

    /**
     * Assigned in each constructor, so it is set before any bind call.
     */
    private var mBinding: ImViewAppletMessageImageLayoutBinding
    private val fileCacheService = FileCacheServerImpl.INSTANCE
    private var localPath: String = ""
    private var fileProgressId: String = ""
    private var eventCenter: EventCenter<IMFileDownloadEvent>? = null
    constructor(context: Context) : super(context) {
        // View.inflate with this as root attaches the layout here and returns this, which bind
        // then searches for its child views.
        mBinding = ImViewAppletMessageImageLayoutBinding.bind(
            View.inflate(
                getContext(),
                R.layout.im_view_applet_message_image_layout, this
            )
        )
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mBinding = ImViewAppletMessageImageLayoutBinding.bind(
            View.inflate(
                getContext(),
                R.layout.im_view_applet_message_image_layout, this
            )
        )
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        mBinding = ImViewAppletMessageImageLayoutBinding.bind(
            View.inflate(
                getContext(),
                R.layout.im_view_applet_message_image_layout, this
            )
        )
    }


    fun bindAppletImage(
        item: IMAppletMessageContent.ImageItem?,
        mid: String,
        setting: IMUiSetting? = null
    ) {
        // A null item leaves localPath as the previous bind left it.
        if (item == null) {
            return
        }
        Log.e("TAG", "bindAppletImage: " + mid)
        // No separator is added, so a cache directory /cache/, objectId abc and fileType png give
        // /cache/abc.png.
        localPath = fileCacheService.fileCacheDirectory + item.objectId + "." + item.fileType


    }

    override fun onFinishInflate() {
        super.onFinishInflate()


    }

}
