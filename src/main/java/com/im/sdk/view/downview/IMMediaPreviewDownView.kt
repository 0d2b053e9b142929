/*
 * Shows a download-state overlay for a media preview and switches its box plane, circular
 * background, progress view, fail text and three icons to match a DownloadFileType. A state change
 * enters through startAnimationListener, which either applies the new state's UI through
 * getDownloadFileTypeUi at once or, only between downloading and downloadStop, runs a
 * rotate-and-fade swap of the two icons. Either way endAnimationListener is called once the change
 * is complete. Taps on the start, pause and fail icons are debounced and forwarded to
 * onDownloadListener, and setProgress feeds the progress view.
 */
package com.im.sdk.view.downview

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.im.sdk.databinding.ImAnimationMediaPreviewBinding
import com.im.sdk.view.ext.animationAlpha
import com.im.sdk.view.ext.animationRotation
import com.im.sdk.view.ext.gone
import com.im.sdk.view.ext.visible
import com.im.sdk.view.listener.OnAnimationEndListener

/**
 * Description:下载按钮预览
 */
class IMMediaPreviewDownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : IMBaseConstraintLayoutAnimationView(context, attrs, defStyleAttr) {
    /**
     * Holds every child view of the inflated layout; it is assigned first in init because each UI
     * and animation method reads it.
     */
    private var mBinding: ImAnimationMediaPreviewBinding
    /**
     * Callback for the pause/resume swap that is running; each swap replaces it with one that
     * captures that swap's old and new types.
     */
    private var onAnimationEndListener: OnAnimationEndListener? = null
    init {
        // attachToParent is true, so the layout becomes this view's child; this must happen before
        // getDownloadFileTypeUi draws the initial currentType.
        mBinding = ImAnimationMediaPreviewBinding.inflate(LayoutInflater.from(context), this, true)
        getDownloadFileTypeUi(currentType)
        initClick()
    }

    /**
     * 正在下载->暂停动画
     */
    private fun downingToStopAnimation(
        oldType: DownloadFileType,
        newType: DownloadFileType
    ) {
        // Sets the start icon invisible and turned -90 degrees before it is shown, so it turns
        // back to 0 while fading in rather than flashing at full opacity.
        mBinding.startDownIcon.alpha = 0f
        mBinding.startDownIcon.visible()
        mBinding.startDownIcon.rotation = -90f
        onAnimationEndListener = null
        onAnimationEndListener = object : OnAnimationEndListener{
            override fun onAnimationEndListener() {
                    //显示下载中或者开始下载的icon，并重置动画状态
                    mBinding.downingIcon.gone()
                    // Restores the hidden pause icon to full opacity and no rotation, so a later
                    // direct state or reverse swap starts from a normal icon.
                    mBinding.downingIcon.alpha = 1f
                    mBinding.downingIcon.rotation = 0f
                    mBinding.startDownIcon.visible()
                    mBinding.startDownIcon.alpha = 1f
                    endAnimationListener(oldType, newType)
            }
        }
        // The pause icon turns 0→90 and fades out over 200 ms while the start icon turns -90→0.
        // The end callback hangs only on the 210 ms fade-in, the longest of the four, so cleanup
        // runs after the others finish.
        mBinding.downingIcon.animationRotation(200, 0f, 90f)
        mBinding.downingIcon.animationAlpha(200, 1f, 0f)
        mBinding.startDownIcon.animationRotation(200, -90f, 0f)
        mBinding.startDownIcon.animationAlpha(210, 0f, 1f, onAnimationEndListener)
    }

    /**
     * Each icon gets its own listener object with its own lastClickTime, so the debounce on one
     * icon does not block the others.
     */
    private fun initClick() {
        mBinding.startDownIcon.setOnClickListener(object : OnClickListener {
            // 使用最后一次点击的时间
            private var lastClickTime: Long = 0
            // 延时调用，最短调用间隔
            private val debounceTime: Long = 400
            override fun onClick(v: View) {
                if (debounceTime == 0L) {
                    // In the ready state the start icon starts a new download; in any other state
                    // where it shows, such as downloadStop, it resumes progress.
                    if (currentType == DownloadFileType.ready){
                        onDownloadListener?.onBtnStartClick()
                    }else{
                        onDownloadListener?.onProgressStartClick()
                    }
                    return
                }
                // lastClickTime is updated on every tap, even an ignored one. Taps at 1000, 1300
                // and 1600 ms are 300 ms apart, which is not over 400, so only the first fires.
                if (SystemClock.elapsedRealtime() - lastClickTime > debounceTime) {
                    if (currentType == DownloadFileType.ready){
                        onDownloadListener?.onBtnStartClick()
                    }else{
                        onDownloadListener?.onProgressStartClick()
                    }
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })

        // The pause icon forwards to onProgressStopClick with the same 400 ms debounce.
        mBinding.downingIcon.setOnClickListener(object : OnClickListener {
            // 使用最后一次点击的时间
            private var lastClickTime: Long = 0
            // 延时调用，最短调用间隔
            private val debounceTime: Long = 400
            override fun onClick(v: View) {
                if (debounceTime == 0L) {
                    onDownloadListener?.onProgressStopClick()
                    return
                }
                if (SystemClock.elapsedRealtime() - lastClickTime > debounceTime) {
                    onDownloadListener?.onProgressStopClick()
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })

        // The fail icon forwards to onBtnFailClick with the same debounce.
        mBinding.downFailIcon.setOnClickListener(object : OnClickListener {
            // 使用最后一次点击的时间
            private var lastClickTime: Long = 0
            // 延时调用，最短调用间隔
            private val debounceTime: Long = 400
            override fun onClick(v: View) {
                if (debounceTime == 0L) {
                    onDownloadListener?.onBtnFailClick()
                    return
                }
                if (SystemClock.elapsedRealtime() - lastClickTime > debounceTime) {
                    onDownloadListener?.onBtnFailClick()
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
    }


    /**
     * 初始化,一般用于切换类型之后icon的状态
     */
    private fun initIcon(){
        // Only rotation is reset here, not alpha or visibility, so a directly drawn state does not
        // keep the angle of a swap.
        mBinding.downingIcon.rotation = 0f
        mBinding.startDownIcon.rotation = 0f
    }
    /**
     * 暂停->正在下载动画
     */
    private fun stopToDowningAnimation(
        oldType: DownloadFileType,
        newType: DownloadFileType
    ) {
        // Mirrors downingToStopAnimation: the pause icon starts invisible at 90 degrees so it
        // turns to 0 as it fades in.
        mBinding.downingIcon.alpha = 0f
        mBinding.downingIcon.visible()
        mBinding.downingIcon.rotation = 90f
        onAnimationEndListener = null
        onAnimationEndListener = object : OnAnimationEndListener{
            override fun onAnimationEndListener() {
                    //显示下载中或者开始下载的icon，并重置动画状态
                    mBinding.startDownIcon.gone()
                    mBinding.startDownIcon.alpha = 1f
                    mBinding.startDownIcon.rotation = 0f
                    mBinding.downingIcon.visible()
                    mBinding.downingIcon.alpha = 1f
                    endAnimationListener(oldType, newType)
            }
        }
        // The start icon turns 0→-90 and fades out while the pause icon turns 90→0 and fades in.
        // Cleanup waits on the pause icon's 210 ms fade.
        mBinding.startDownIcon.animationRotation(200, 0f, -90f)
        mBinding.startDownIcon.animationAlpha(210, 1f, 0f)
        mBinding.downingIcon.animationRotation(200, 90f, 0f)
        mBinding.downingIcon.animationAlpha(210, 0f, 1f, onAnimationEndListener)
    }

    /** 下载失败ui */
    override fun downloadFailUi() {
        // Failure shows the plane, background, fail text and fail icon, and hides the progress
        // view and both download icons.
        initIcon()
        mBinding.boxPlane.visible()
        mBinding.backCircleBg.visible()
        mBinding.failTextView.visible()
        mBinding.viewShowProgress.gone()
        mBinding.startDownIcon.gone()
        mBinding.downingIcon.gone()
        mBinding.downFailIcon.visible()
    }

    /** 下载暂停ui */
    override fun downloadStopUi() {
        // Paused shows the progress view together with the start icon, which then acts as resume.
        initIcon()
        mBinding.boxPlane.visible()
        mBinding.backCircleBg.visible()
        mBinding.failTextView.gone()
        mBinding.viewShowProgress.visible()
        mBinding.startDownIcon.visible()
        mBinding.downingIcon.gone()
        mBinding.downFailIcon.gone()
    }

    /** 正在下载ui */
    override fun downloadingUi() {
        // Downloading shows the progress view with the pause icon.
        initIcon()
        mBinding.boxPlane.visible()
        mBinding.backCircleBg.visible()
        mBinding.failTextView.gone()
        mBinding.viewShowProgress.visible()
        mBinding.startDownIcon.gone()
        mBinding.downingIcon.visible()
        mBinding.downFailIcon.gone()
    }

    /** 图片遮罩ui */
    override fun maskUi() {
        // The mask shows only the plane, with no background, progress or icons.
        initIcon()
        mBinding.boxPlane.visible()
        mBinding.backCircleBg.gone()
        mBinding.failTextView.gone()
        mBinding.viewShowProgress.gone()
        mBinding.startDownIcon.gone()
        mBinding.downingIcon.gone()
        mBinding.downFailIcon.gone()
    }

    /** 图片待下载，可显示下载开启icon */
    override fun readyUi() {
        // Ready shows the background and start icon but no progress, since nothing has downloaded
        // yet.
        initIcon()
        mBinding.boxPlane.visible()
        mBinding.backCircleBg.visible()
        mBinding.failTextView.gone()
        mBinding.viewShowProgress.gone()
        mBinding.startDownIcon.visible()
        mBinding.downingIcon.gone()
        mBinding.downFailIcon.gone()
    }

    override fun startAnimationListener(
        oldType: DownloadFileType,
        newType: DownloadFileType
    ) {
        super.startAnimationListener(oldType, newType)
        // Types are compared by ordinal. When they match, nothing is redrawn and the end is
        // reported at once.
        if (oldType.ordinal == newType.ordinal){
            //相同类型不需要动画
            endAnimationListener(oldType, newType)
        }else{
            // Only downloadStop→downloading and downloading→downloadStop animate. For example,
            // ready→downloading is drawn directly and ends right away.
            when (newType) {
                //无进度直接显示ui，并返回动画结束
                DownloadFileType.none,
                DownloadFileType.mask,
                DownloadFileType.ready,
                DownloadFileType.finish -> {
                    getDownloadFileTypeUi(newType)
                    endAnimationListener(oldType, newType)
                }
                DownloadFileType.downloadFail -> {
                    getDownloadFileTypeUi(newType)
                    endAnimationListener(oldType, newType)
                }
                DownloadFileType.downloading -> {
                    if (DownloadFileType.downloadStop == oldType){
                        stopToDowningAnimation(oldType, newType)
                    }else{
                        getDownloadFileTypeUi(newType)
                        endAnimationListener(oldType, newType)
                    }
                }
                DownloadFileType.downloadStop -> {
                    if (DownloadFileType.downloading == oldType){
                        downingToStopAnimation(oldType, newType)
                    }else{
                        getDownloadFileTypeUi(newType)
                        endAnimationListener(oldType, newType)
                    }
                }
                else -> {}
            }
        }

    }

    /**
     * Adds nothing to the base behaviour; both the immediate paths and the swap callbacks arrive
     * here.
     */
    override fun endAnimationListener(
        oldType: DownloadFileType,
        newType: DownloadFileType
    ) {
        super.endAnimationListener(oldType, newType)

    }

    /** 图片下载成功，不需要显示下载ui */
    override fun finishUi() {
        // Only boxPlane is hidden; the other views keep whatever visibility the previous state
        // gave them.
        mBinding.boxPlane.gone()
    }

    /** 图片准备就绪，不需要显示下载ui */
    override fun noneUi() {
        mBinding.boxPlane.gone()
    }

    override fun setProgress(progress: Int) {
        // The value is passed to the progress view as a float, with no clamping here.
        mBinding.viewShowProgress.value = progress.toFloat()
    }


}
