package com.im.sdk.view.mediapreview.widget.video

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.im.sdk.R

/**
 * The preview's ExoPlayer view. With the controller layout layout_item_custom_video_play_exoplayer
 * it has a top bar (close and more buttons, and lineView, the status-bar spacer) over the
 * player's own controls; the SDK shows and hides all of them together.
 */
class CustomStyledPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : StyledPlayerView(context, attrs, defStyleAttr) {

    /** The spacer under the status bar in the controller's top bar; null with another controller layout. */
    val topLineView: View? = findViewById(R.id.lineView)

    var videoTopSettingListener: VideoTopSettingListener? = null

    /** Whether the controls fade in and out. */
    var animationEnabled: Boolean
        get() = controlView?.isAnimationEnabled ?: false
        set(value) {
            controlView?.isAnimationEnabled = value
        }

    private val controlView: StyledPlayerControlView?
        get() = findViewById(com.google.android.exoplayer2.ui.R.id.exo_controller)

    init {
        findViewById<View>(R.id.exo_top_close_btn)?.setOnClickListener {
            videoTopSettingListener?.onClose()
        }
        findViewById<View>(R.id.exo_top_more_btn)?.setOnClickListener {
            videoTopSettingListener?.onMore()
        }
    }

    fun setVideoSettingShowListener(listener: VideoSettingShowListener?) {
        setControllerVisibilityListener(listener?.let {
            ControllerVisibilityListener { visibility ->
                if (visibility == View.VISIBLE) it.onShow() else it.onHied()
            }
        })
    }

    /** Shows the controls with the top bar. */
    fun showPageAllBtn() {
        showController()
    }

    /** Hides the controls with the top bar. */
    fun gonePageAllBtn() {
        hideController()
    }
}
