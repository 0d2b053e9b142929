/*
 * Draws a file-download control that switches between a wide text button and a narrow progress
 * view with play and stop icons, animating between them when the download state changes.
 * startAnimationListener takes the old and new DownloadFileType and either applies a state's
 * static layout at once or runs one of the width, fade and rotation sequences below, each of which
 * ends by calling endAnimationListener. The per-state methods such as readyUi and finishUi set
 * static layouts, and initBtnUi and initProgressUi first reset the widths, alphas and rotations
 * that animations leave behind. The field onAnimationEndListener holds the callback of the
 * transition in progress, and each new transition replaces it. Taps on the button and the two
 * icons are debounced and passed to onDownloadListener.
 */
package com.im.sdk.view.downview

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.im.sdk.R
import com.im.sdk.databinding.ImAnimationDownloadFileBtnViewBinding
import com.im.sdk.view.ext.animationAlpha
import com.im.sdk.view.ext.animationRotation
import com.im.sdk.view.ext.animatorWidth
import com.im.sdk.view.ext.getDimension
import com.im.sdk.view.ext.gone
import com.im.sdk.view.ext.visible
import com.im.sdk.view.listener.OnAnimationEndListener
import com.im.sdk.view.theme.IMThemeUtils

class IMDownloadFileBtnView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : IMBaseConstraintLayoutAnimationView(context, attrs, defStyleAttr) {

    /**
     * Assigned in init before any UI method runs; every state and animation method reads it, so
     * none of them may be called before inflation.
     */
    private lateinit var mBinding: ImAnimationDownloadFileBtnViewBinding

    // 是否可用打开
    private var isCanOpen = false

    /**
     * Inflation comes before getDownloadFileTypeUi, initClick and initTheme because all three use
     * views from mBinding.
     */
    init {
        mBinding = ImAnimationDownloadFileBtnViewBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
        getDownloadFileTypeUi(currentType)
        initClick()
        initTheme()
    }

    /**
     * The progress view takes a float, so the integer progress is widened as is, with no scaling
     * or clamping here.
     */
    override fun setProgress(progress: Int) {
        mBinding.viewShowProgress.value = progress.toFloat()
    }

    // 变为准备状态（不可以显示进度个view）
    override fun readyUi() {
        // Every static state starts with both resets, so a width of 50dp, a border alpha of 1 or a
        // text alpha of 0.5 left by an earlier animation does not carry over.
        initBtnUi()
        initProgressUi()
        // 文本：下载中
        mBinding.btnTextView.setText(R.string.string_downloading)
        // 按钮
        mBinding.btnBox.visible()
        // 进度
        mBinding.viewShowProgress.gone()
        // 播放
        mBinding.downloadingIcon.gone()
        // 停止
        mBinding.stopDownloadIcon.gone()
    }

    // 变为下载中（不显示按钮显示进度）
    override fun downloadingUi() {
        initBtnUi()
        initProgressUi()
        // 按钮
        mBinding.btnBox.gone()
        // 进度
        mBinding.viewShowProgress.visible()
        // 播放
        mBinding.downloadingIcon.visible()
        // 停止
        mBinding.stopDownloadIcon.gone()
    }

    // 变为下载停止
    override fun downloadStopUi() {
        initBtnUi()
        initProgressUi()
        // 按钮
        mBinding.btnBox.gone()
        // 进度
        mBinding.viewShowProgress.visible()
        // 播放
        mBinding.downloadingIcon.gone()
        // 停止
        mBinding.stopDownloadIcon.visible()
    }

    // 下载完成（不显示进度显示按钮）
    override fun finishUi() {
        initBtnUi()
        initProgressUi()
        // 文字：打开/其他方式打开
        mBinding.btnTextView.setText(getOpenString())
        // 按钮
        mBinding.btnBox.visible()
        // 进度
        mBinding.viewShowProgress.gone()
        // 播放
        mBinding.downloadingIcon.gone()
        // 停止
        mBinding.stopDownloadIcon.gone()
    }

    // 下载失败
    override fun downloadFailUi() {
        initBtnUi()
        initProgressUi()
        // 文字：重新下载
        mBinding.btnTextView.setText(R.string.re_download)
        // 按钮
        mBinding.btnBox.visible()
        // 进度
        mBinding.viewShowProgress.gone()
        // 播放
        mBinding.downloadingIcon.gone()
        // 停止
        mBinding.stopDownloadIcon.gone()
    }

    // 掩瞒
    override fun maskUi() {
        // The mask state shares the none layout: button, progress and both icons all hidden.
        noneUi()
    }

    override fun noneUi() {
        initBtnUi()
        initProgressUi()
        // 按钮
        mBinding.btnBox.gone()
        // 进度
        mBinding.viewShowProgress.gone()
        // 播放
        mBinding.downloadingIcon.gone()
        // 停止
        mBinding.stopDownloadIcon.gone()
    }

    /**
     * Holds the callback for the transition now running; each animation helper clears it and then
     * sets a new object, so only the latest transition's callback is kept here.
     */
    private var onAnimationEndListener: OnAnimationEndListener? = null

    /**
     * Picks a transition from the pair of states; every branch reaches endAnimationListener,
     * either at once or from the last callback of its animation.
     */
    override fun startAnimationListener(oldType: DownloadFileType, newType: DownloadFileType) {
        super.startAnimationListener(oldType, newType)
        // No change in state means no animation, so the end is reported straight away.
        if (oldType == newType) {
            return endAnimationListener(oldType, newType)
        } else if (DownloadFileType.none == oldType) {
            getDownloadFileTypeUi(newType)
            endAnimationListener(oldType, newType)
            return
        } else {
            // The button states (ready, finish, downloadFail) shrink into the progress view when
            // moving to downloading or downloadStop; the two progress states swap icons with each
            // other, or widen back into the button when moving to a button state; any other pair
            // jumps straight to the new layout.
            when (oldType) {
                // 最初状态
                DownloadFileType.ready -> {
                    when (newType) {
                        DownloadFileType.downloading -> {
                            // The old layout is drawn first so the shrink starts from the full
                            // 260dp button with its text.
                            getDownloadFileTypeUi(oldType)
                            btnToDownloadProgressAnimation(
                                mBinding.downloadingIcon,
                                oldType,
                                newType
                            )
                        }

                        DownloadFileType.downloadStop -> {
                            getDownloadFileTypeUi(oldType)
                            btnToDownloadProgressAnimation(
                                mBinding.stopDownloadIcon,
                                oldType,
                                newType
                            )
                        }

                        else -> {
                            getDownloadFileTypeUi(newType)
                            endAnimationListener(oldType, newType)
                        }
                    }
                }

                // 已完成或失败状态
                DownloadFileType.finish, DownloadFileType.downloadFail -> {
                    when (newType) {
                        DownloadFileType.downloading -> {
                            getDownloadFileTypeUi(oldType)
                            btnToDownloadProgressAnimation(
                                mBinding.downloadingIcon,
                                oldType,
                                newType
                            )
                        }

                        DownloadFileType.downloadStop -> {
                            getDownloadFileTypeUi(oldType)
                            btnToDownloadProgressAnimation(
                                mBinding.stopDownloadIcon,
                                oldType,
                                newType
                            )
                        }

                        else -> {
                            getDownloadFileTypeUi(newType)
                            endAnimationListener(oldType, newType)
                        }
                    }
                }

                // 下载中状态
                DownloadFileType.downloading -> {
                    when (newType) {
                        DownloadFileType.downloadStop -> {
                            // Only the icons change here; the progress bar stays as it is.
                            downingToStopAnimation(oldType, newType)
                        }

                        DownloadFileType.ready -> {
                            // The string id picks the title overload, which passes its callback to
                            // the listener overload, so the text is set only after the button has
                            // finished widening.
                            progressToBtnAnimation(
                                R.string.string_downloading,
                                oldType,
                                newType
                            )
                        }

                        DownloadFileType.finish -> {
                            progressToBtnAnimation(
                                getOpenString(),
                                oldType,
                                newType
                            )
                        }

                        DownloadFileType.downloadFail -> {
                            progressToBtnAnimation(
                                R.string.re_download,
                                oldType,
                                newType
                            )
                        }

                        else -> {
                            getDownloadFileTypeUi(newType)
                            endAnimationListener(oldType, newType)
                        }
                    }
                }

                // 下载停止状态
                DownloadFileType.downloadStop -> {
                    when (newType) {
                        DownloadFileType.downloading -> {
                            stopToDowningAnimation(oldType, newType)
                        }

                        DownloadFileType.ready -> {
                            progressToBtnAnimation(
                                R.string.string_downloading,
                                oldType,
                                newType
                            )
                        }

                        DownloadFileType.finish -> {
                            progressToBtnAnimation(
                                getOpenString(),
                                oldType,
                                newType
                            )
                        }

                        DownloadFileType.downloadFail -> {
                            progressToBtnAnimation(R.string.re_download, oldType, newType)
                        }

                        else -> {
                            getDownloadFileTypeUi(newType)
                            endAnimationListener(oldType, newType)
                        }
                    }
                }

                else -> {
                    // Covers none, mask and any other old state not listed above.
                    getDownloadFileTypeUi(newType)
                    endAnimationListener(oldType, newType)
                }
            }
        }
    }

    /**
     * Only forwards to the base class; each transition calls it as its last step.
     */
    override fun endAnimationListener(oldType: DownloadFileType, newType: DownloadFileType) {
        super.endAnimationListener(oldType, newType)
    }

    /**
     * Runs in two stages: the button shrinks to 50dp (btnToProgressAnimation), then the outer
     * callback swaps in the progress view and grows the chosen icon from 32dp to 50dp over 100 ms,
     * and the inner callback resets the icons and reports the end.
     */
    private fun btnToDownloadProgressAnimation(
        iconView: View,
        oldType: DownloadFileType,
        newType: DownloadFileType
    ) {
        onAnimationEndListener = null
        onAnimationEndListener = object : OnAnimationEndListener {
            override fun onAnimationEndListener() {
                mBinding.btnBox.gone()
                initBtnUi()
                // initProgressUi sets both icons to 50dp, so iconView's width is lowered to 32dp
                // below to give the growth animation a start point.
                initProgressUi()
                mBinding.viewShowProgress.visible()
                // 播放下载icon
                mBinding.downloadingIcon.gone()
                // 播放下载停止icon
                mBinding.stopDownloadIcon.gone()
                val w = getDimension(R.dimen.dp_32).toInt()
                val aw = getDimension(R.dimen.dp_50).toInt()
                val layoutParams = iconView.layoutParams
                layoutParams.width = w
                iconView.layoutParams = layoutParams
                iconView.visible()
                // The field now points to the second-stage callback, which is the one passed to
                // animatorWidth below.
                onAnimationEndListener = null
                onAnimationEndListener = object : OnAnimationEndListener {
                    override fun onAnimationEndListener() {
                        onAnimationEndListener = null
                        // Puts the icons back to rotation 0 and width 50dp, matching the static
                        // downloading and downloadStop layouts.
                        initProgressUi()
                        endAnimationListener(oldType, newType)
                    }
                }
                iconView.animatorWidth(
                    100L,
                    w,
                    aw, onAnimationEndListener
                )
            }
        }
        btnToProgressAnimation(onAnimationEndListener)
    }

    /**
     * The label is cleared during the widening and only filled with titleRes when the animation
     * ends, for example re_download when moving from downloading to downloadFail.
     */
    private fun progressToBtnAnimation(
        titleRes: Int,
        oldType: DownloadFileType,
        newType: DownloadFileType
    ) {
        onAnimationEndListener = null
        onAnimationEndListener = object : OnAnimationEndListener {
            override fun onAnimationEndListener() {
                mBinding.btnTextView.setText(titleRes)
                endAnimationListener(oldType, newType)
            }
        }
        progressToBtnAnimation(onAnimationEndListener)
    }

    private fun stopToDowningAnimation(oldType: DownloadFileType, newType: DownloadFileType) {
        // The play icon starts hidden by alpha 0 and turned 90 degrees so it can turn and fade in
        // while the stop icon turns to -90 and fades out.
        mBinding.downloadingIcon.alpha = 0f
        mBinding.downloadingIcon.visible()
        mBinding.downloadingIcon.rotation = 90f
        onAnimationEndListener = null
        onAnimationEndListener = object : OnAnimationEndListener {
            override fun onAnimationEndListener() {
                // The stop icon is reset to alpha 1 and rotation 0 while hidden, so the next time
                // it is shown it looks normal without another reset.
                mBinding.stopDownloadIcon.gone()
                mBinding.stopDownloadIcon.alpha = 1f
                mBinding.stopDownloadIcon.rotation = 0f
                mBinding.downloadingIcon.visible()
                mBinding.downloadingIcon.alpha = 1f
                endAnimationListener(oldType, newType)
            }
        }
        mBinding.stopDownloadIcon.animationRotation(200L, 0f, -90f)
        mBinding.stopDownloadIcon.animationAlpha(210L, 1f, 0f)
        mBinding.downloadingIcon.animationRotation(200L, 90f, 0f)
        // The callback is on the 210 ms fade, the longest of the four animations, so it fires
        // after the 200 ms rotations.
        mBinding.downloadingIcon.animationAlpha(210L, 0f, 1f, onAnimationEndListener)
    }

    /**
     * Mirror of stopToDowningAnimation: the play icon turns 0 to 90 and fades out, the stop icon
     * turns -90 to 0 and fades in.
     */
    private fun downingToStopAnimation(oldType: DownloadFileType, newType: DownloadFileType) {
        mBinding.stopDownloadIcon.alpha = 0f
        mBinding.stopDownloadIcon.visible()
        mBinding.stopDownloadIcon.rotation = -90f
        onAnimationEndListener = null
        onAnimationEndListener = object : OnAnimationEndListener {
            override fun onAnimationEndListener() {
                mBinding.downloadingIcon.gone()
                mBinding.downloadingIcon.alpha = 1f
                mBinding.downloadingIcon.rotation = 0f
                mBinding.stopDownloadIcon.visible()
                mBinding.stopDownloadIcon.alpha = 1f
                endAnimationListener(oldType, newType)
            }
        }
        mBinding.downloadingIcon.animationRotation(200L, 0f, 90f)
        mBinding.downloadingIcon.animationAlpha(200L, 1f, 0f)
        mBinding.stopDownloadIcon.animationRotation(200L, -90f, 0f)
        // The callback sits on the 210 ms fade-in, which outlasts the other three 200 ms
        // animations.
        mBinding.stopDownloadIcon.animationAlpha(210L, 0f, 1f, onAnimationEndListener)

    }

    /**
     * Widens the button from 50dp to 260dp while the text fades in from 0 to 1 and the border
     * fades out from 1 to 0 over 100 ms; the listener fires when the width animation ends.
     */
    private fun progressToBtnAnimation(listener: OnAnimationEndListener? = null) {
        // Progress and both icons are hidden first so only the growing button is visible during
        // the widening.
        mBinding.btnTextView.setText("")
        // 进度
        mBinding.viewShowProgress.gone()
        // 播放下载icon
        mBinding.downloadingIcon.gone()
        // 播放下载停止icon
        mBinding.stopDownloadIcon.gone()
        val w = getDimension(R.dimen.dp_50).toInt()
        val aw = getDimension(R.dimen.dp_260).toInt()
        val layoutParams = mBinding.btnBox.layoutParams
        layoutParams.width = w
        mBinding.btnBox.layoutParams = layoutParams
        mBinding.btnBox.visible()
        // The border is made fully opaque so the small 50dp box looks outlined at the start and
        // then fades away as it widens.
        mBinding.btnBorderBox.alpha = 1f
        mBinding.btnBox.animatorWidth(
            start = w,
            end = aw,
            onAnimationEndListener = listener
        )
        mBinding.btnTextView.animationAlpha(100L, 0f, 1f)
        mBinding.btnBorderBox.animationAlpha(100L, 1f, 0f)
    }

    /**
     * Shrinks the button from 260dp to 50dp; after 150 ms the text fades to 0.5 and the border
     * fades in over 100 ms, and the listener fires at the end of that border fade, not at the end
     * of the width animation.
     */
    private fun btnToProgressAnimation(listener: OnAnimationEndListener? = null) {
        mBinding.btnTextView.setText("")
        // The border alpha is set to 0 here and again below, so it stays hidden until the delayed
        // fade-in.
        mBinding.btnBorderBox.alpha = 0f
        val w = getDimension(R.dimen.dp_260).toInt()
        val aw = getDimension(R.dimen.dp_50).toInt()
        val layoutParams = mBinding.btnBox.layoutParams
        layoutParams.width = w
        mBinding.btnBox.layoutParams = layoutParams
        mBinding.btnBorderBox.alpha = 0f
        mBinding.btnBox.animatorWidth(start = w, end = aw)
        // The delay lets the shrink run before the fades; the text ends at alpha 0.5, and later
        // resets bring it back to 1.
        mBinding.btnBox.postDelayed({
            mBinding.btnTextView.animationAlpha(100L, 1f, 0.5f)
            mBinding.btnBorderBox.animationAlpha(100L, 0f, 1f, listener)
        }, 150)
    }


    /**
     * Restores both icons to rotation 0 and width 50dp, undoing the turns of the icon swaps and
     * the 32dp start width used when growing an icon.
     */
    private fun initProgressUi() {
        mBinding.stopDownloadIcon.rotation = 0f
        mBinding.downloadingIcon.rotation = 0f
        val w = getDimension(R.dimen.dp_50).toInt()
        val layoutParams = mBinding.stopDownloadIcon.layoutParams
        layoutParams.width = w
        mBinding.stopDownloadIcon.layoutParams = layoutParams
        mBinding.stopDownloadIcon.requestLayout()
        val downloadingIconLayoutParams = mBinding.downloadingIcon.layoutParams
        downloadingIconLayoutParams.width = w
        mBinding.downloadingIcon.layoutParams = downloadingIconLayoutParams
        mBinding.downloadingIcon.requestLayout()
    }


    /**
     * Restores the button to full width 260dp, text alpha 1 and a hidden border, undoing what
     * btnToProgressAnimation leaves (width 50dp, text 0.5, border 1).
     */
    private fun initBtnUi() {
        mBinding.btnTextView.alpha = 1f
        mBinding.btnBorderBox.alpha = 0f
        val w = getDimension(R.dimen.dp_260).toInt()
        val layoutParams = mBinding.btnBox.layoutParams
        layoutParams.width = w
        mBinding.btnBox.layoutParams = layoutParams
    }

    /**
     * Chooses the finish label from isCanOpen: true gives open_open, false gives open_other.
     */
    private fun getOpenString(): Int {
        return if (isCanOpen) R.string.open_open else R.string.open_other
    }

    /**
     * The progress view always takes its colours from the theme, while the icons and text
     * background are replaced only when the theme gives a non-null drawable; otherwise the
     * layout's own images stay.
     */
    private fun initTheme() {
        val skinManager = IMThemeUtils.getInstance1()
        val topButtonBgColor = skinManager.colorModel.listTopButtonBgColor
        val chatListBgColor = skinManager.colorModel.chatListDataBg
        mBinding.let {
            it.viewShowProgress.setTextColor(topButtonBgColor)
            it.viewShowProgress.setBarColor(topButtonBgColor)
            it.viewShowProgress.setBackgroundColor(chatListBgColor)
            skinManager.colorModel.filePlayIcon?.let { it1 -> it.downloadingIcon.setImageDrawable(it1) }
            skinManager.colorModel.fileDownIcon?.let { it2 -> it.stopDownloadIcon.setImageDrawable(it2) }
            skinManager.colorModel.fileDownTextViewBg?.let { it3 -> it.btnTextView.background = it3 }
        }
    }

    /**
     * All three listeners share the 400 ms window but each keeps its own lastClickTime, so a tap
     * on one view does not block a tap on another.
     */
    private fun initClick() {
        val fastClickTime = 400L
        mBinding.btnBox.setOnClickListener(object : OnClickListener {
            private var lastClickTime: Long = 0
            override fun onClick(v: View) {
                // With fastClickTime fixed at 400 this branch does not run, so taps always go
                // through the time check below.
                if (fastClickTime == 0L) {
                    // Only ready, finish and downloadFail react to a button tap; in other states
                    // the tap is ignored.
                    when (currentType) {
                        DownloadFileType.ready -> {
                            onDownloadListener?.onBtnStartClick()
                        }

                        DownloadFileType.finish -> {
                            onDownloadListener?.onBtnFinishClick()
                        }

                        DownloadFileType.downloadFail -> {
                            onDownloadListener?.onBtnFailClick()
                        }

                        else -> {}
                    }
                    return
                }
                // A tap counts only if more than 400 ms passed since the last tap. For taps at
                // 1000, 1300 and 1800 ms, the first fires, the second (300 ms gap) is ignored and
                // the third (500 ms gap) fires.
                if (SystemClock.elapsedRealtime() - lastClickTime > fastClickTime) {
                    when (currentType) {
                        DownloadFileType.ready -> {
                            onDownloadListener?.onBtnStartClick()
                        }

                        DownloadFileType.finish -> {
                            onDownloadListener?.onBtnFinishClick()
                        }

                        DownloadFileType.downloadFail -> {
                            onDownloadListener?.onBtnFailClick()
                        }

                        else -> {}
                    }
                }
                // Updated on every tap, including ignored ones, so steady fast tapping keeps being
                // suppressed until a gap longer than 400 ms.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
        // Tapping the play icon shown while downloading asks to stop the download.
        mBinding.downloadingIcon.setOnClickListener(object : OnClickListener {
            private var lastClickTime: Long = 0
            override fun onClick(v: View) {
                if (fastClickTime == 0L) {
                    onDownloadListener?.onProgressStopClick()
                    return
                }
                if (SystemClock.elapsedRealtime() - lastClickTime > fastClickTime) {
                    onDownloadListener?.onProgressStopClick()
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
        // Tapping the stop icon shown when stopped asks to start the download again.
        mBinding.stopDownloadIcon.setOnClickListener(object : OnClickListener {
            private var lastClickTime: Long = 0
            override fun onClick(v: View) {
                if (fastClickTime == 0L) {
                    onDownloadListener?.onProgressStartClick()
                    return
                }
                if (SystemClock.elapsedRealtime() - lastClickTime > fastClickTime) {
                    onDownloadListener?.onProgressStartClick()
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
    }

    /**
     * Only changes the label chosen the next time finishUi runs or a transition to finish ends;
     * the text already on screen is not updated here.
     */
    fun setCanOpen(isCanOpen: Boolean) {
        this.isCanOpen = isCanOpen
    }
}
