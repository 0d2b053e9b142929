/*
 * Presents a video preview page. The binding layout is inflated into this view during
 * construction. Calling setData copies the zoom duration and scale limits from the MediaPreview
 * singleton onto the zoomable box, then passes the media item, OSS client, SDK context and
 * optional transition delegate to the player view. The listener is set at construction to forward
 * back presses to the player, so whoever holds it can route back navigation into playback.
 */
package com.im.sdk.view.mediapreview.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.im.common.oss.OSS
import com.im.sdk.IMSdk
import com.im.sdk.R
import com.im.sdk.databinding.ImGestureVideoGroupViewBinding
import com.im.sdk.view.mediapreview.MediaPreview
import com.im.sdk.view.mediapreview.listener.IMOnBackPressedListener
import com.im.sdk.view.mediapreview.model.IMMediaVo
import com.im.sdk.view.mediapreview.view.PagerTransitionView

class ImGestureVideoGroupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The binding is created during property initialization, so it already exists when the init
     * block below builds the listener that uses it.
     */
    private val mBinding: ImGestureVideoGroupViewBinding =
        ImGestureVideoGroupViewBinding.inflate(LayoutInflater.from(context), this, true)

    var listener: IMOnBackPressedListener? = null

    init {
        listener = IMOnBackPressedListener {
            mBinding.videoPlayViewIm.onBackPressedListener()
        }
    }


    private fun setTranslucentStyle(alpha:Float){
        if (alpha != 0f){
            mBinding.mediaRoot.setBackgroundResource(R.color.color_000000_alpha_40)
        }else{
            mBinding.mediaRoot.setBackgroundResource(R.color.text_0D1324)
        }
    }

    fun setData(
        vo: IMMediaVo, oss: OSS?, imContext: IMSdk.IMSDKContext,delegate: PagerTransitionView.PreviewDelegate? = null,
    ) {
        // These values are read from MediaPreview.instance on every call, so any change to them
        // takes effect on the next setData.
        mBinding.videoPlayViewBox.setZoomTransitionDuration(MediaPreview.instance.zoomTransitionDuration)
        mBinding.videoPlayViewBox.setMinimumScale(MediaPreview.instance.minScale)
        mBinding.videoPlayViewBox.setMaximumScale(MediaPreview.instance.maxScale)
        mBinding.videoPlayViewIm.bindVideoPlayVo(vo, oss, imContext,delegate)

    }
}
