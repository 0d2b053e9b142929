/*
 * A Lottie view that loops one of three asset animations, chosen by start from a pay flag and a
 * head flag. start first checks IMUiSetting.isShowChatViewLoading; when it is off, the view
 * cancels its animation and hides itself. Otherwise start stores the chosen asset path in
 * loadingLayout. setAnimation then checks that path against the three known assets, using the
 * no-head asset if it matches none of them, and play runs last.
 */
package com.im.sdk.view.widget

import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.im.sdk.config.IMUiSetting
import com.im.sdk.view.ext.gone

internal class IMChatViewLoadingLottieView : LottieAnimationView {

    private val haveHeadJson = "chat_view_loading/chat_view_loading_have_head.json"

    private val noHeadJson = "chat_view_loading/chat_view_loading_no_head.json"

    private val chatPayJson = "chat_view_loading/chat_pay.json"

    /**
     * Asset path set by start; it stays null until start runs, so an earlier setAnimation call
     * falls back to the no-head asset.
     */
    private var loadingLayout: String? = null

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initializeAttrs(attrs)
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        initializeAttrs(attrs, defStyle)
    }

    private fun checkLegal(): Boolean {
        if (loadingLayout == haveHeadJson) {
            return true
        }
        if (loadingLayout == noHeadJson) {
            return true
        }
        if (loadingLayout == chatPayJson) {
            return true
        }
        return false
    }

    fun cancel() {
        cancelAnimation()
        gone()
    }

    private fun initializeAttrs(attrs: AttributeSet?, defStyle: Int = 0) {
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    fun pause() {
        pauseAnimation()
    }

    fun play() {
        playAnimation()
    }

    fun setAnimation() {
        cancelAnimation()
        if (checkLegal()) {
            setAnimation(loadingLayout)
        } else {
            setAnimation(noHeadJson)
        }
        repeatCount = LottieDrawable.INFINITE
    }

    private fun setPaddingTop() {
        setPadding(
            0, 20, 0, 0
        )
    }

    /**
     * isPay takes priority over imParams: isPay=true gives the pay asset whatever imParams is, and
     * only with isPay=false does imParams choose between the head and no-head assets.
     */
    fun start(
        imUiSetting: IMUiSetting,
        isPay: Boolean,
        imParams: Boolean = false
    ) {
        if (!imUiSetting.isShowChatViewLoading) {
            cancel()
            return
        }
        loadingLayout = if (isPay) {
            chatPayJson
        } else {
            if (imParams) {
                haveHeadJson
            } else {
                noHeadJson
            }
        }
        setAnimation()
        play()
    }

}
