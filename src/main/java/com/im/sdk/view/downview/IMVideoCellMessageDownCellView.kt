/*
 * Shows the download state of a video message cell by switching the visibility of a plane, mask,
 * progress bar, progress circle and play icon in an inflated view binding. Each overridden ...Ui
 * method sets the layout for one state. The fail, stop, downloading and ready states first check
 * whether a file exists at filePath, and if it does they show the finished layout. State changes
 * arrive through startAnimationListener. Progress numbers are forwarded to onDownloadListener and
 * are not drawn here.
 */
package com.im.sdk.view.downview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import com.blankj.utilcode.util.FileUtils
import com.im.sdk.databinding.LayoutImVideoCellViewDownloadProgressBinding
import com.im.sdk.view.ext.gone
import com.im.sdk.view.ext.visible

/**
 * 视频下载进度view
 */
class IMVideoCellMessageDownCellView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : IMBaseConstraintLayoutAnimationView(context, attrs, defStyleAttr) {

    /**
     * [ViewBinding]实例view
     */
    private var mBinding: LayoutImVideoCellViewDownloadProgressBinding =
        LayoutImVideoCellViewDownloadProgressBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so mBinding is
     * already inflated when the layout for currentType is applied here.
     */
    init {
        this.getDownloadFileTypeUi(currentType)
    }

    /**
     * 下载失败【Ui显示】
     */
    override fun downloadFailUi() {
        // A file already at filePath overrides the reported state, so the finished layout is shown
        // instead of the failure layout.
        if (FileUtils.isFileExists(filePath))
            finishUi()
        else
            mBinding.apply {
                // This not-finished layout is shared by the fail, stop, downloading and ready
                // states: the plane and bar are shown, and the mask, circle and play icon are
                // hidden.
                this.boxPlane.visible()
                this.maskView.gone()
                this.progressBarView.visible()
                this.progressCircleView.gone()
                this.ivAttachmentVideoPlay.gone()
            }
    }

    /**
     * 暂停【Ui显示】
     */
    override fun downloadStopUi() {
        if (FileUtils.isFileExists(filePath))
            finishUi()
        else
            mBinding.apply {
                this.boxPlane.visible()
                this.maskView.gone()
                this.progressBarView.visible()
                this.progressCircleView.gone()
                this.ivAttachmentVideoPlay.gone()
            }
    }

    /**
     * 下载中【Ui显示】
     */
    override fun downloadingUi() {
        if (FileUtils.isFileExists(filePath))
            finishUi()
        else
            mBinding.apply {
                this.boxPlane.visible()
                this.maskView.gone()
                this.progressBarView.visible()
                this.progressCircleView.gone()
                this.ivAttachmentVideoPlay.gone()
            }
    }

    /**
     * 完成【Ui显示】
     */
    override fun finishUi() {
        // boxPlane is not touched here, so it keeps whatever visibility the previous state gave
        // it.
        mBinding.apply {
            this.maskView.gone()
            this.progressCircleView.gone()
            this.progressBarView.gone()
            this.ivAttachmentVideoPlay.visible()
        }
    }

    /**
     * 无状态【Ui显示】
     */
    override fun noneUi() {
        // The visibility is the same as finishUi but with no file check, so the play icon is shown
        // even when no file exists at filePath.
        mBinding.apply {
            this.maskView.gone()
            this.progressCircleView.gone()
            this.progressBarView.gone()
            this.ivAttachmentVideoPlay.visible()
        }
    }

    /**
     * 初始化【Ui显示】
     */
    override fun readyUi() {
        if (FileUtils.isFileExists(filePath))
            finishUi()
        else
            mBinding.apply {
                this.boxPlane.visible()
                this.maskView.gone()
                this.progressBarView.visible()
                this.progressCircleView.gone()
                this.ivAttachmentVideoPlay.gone()
            }
    }

    /**
     * Makes the view visible, then shows the finished layout at once if the file exists; otherwise
     * getResourceStatus decides what comes next.
     */
    fun show() {
        if (FileUtils.isFileExists(filePath))
            this.visible().run {
                this@IMVideoCellMessageDownCellView.finishUi()
            }
        else {
            this.visible().run {
                this@IMVideoCellMessageDownCellView.getResourceStatus()
            }
        }
    }

    /**
     * 开始动画
     * @param oldType DownloadFileType
     * @param newType DownloadFileType
     */
    override fun startAnimationListener(
        oldType: DownloadFileType, newType: DownloadFileType
    ) {
        super.startAnimationListener(oldType, newType)
        // When the old and new types are equal, the layout is not applied again and only the end
        // callback runs.
        when (oldType) {
            newType -> {
                this.endAnimationListener(oldType, newType)
            }
            else -> {
                this.getDownloadFileTypeUi(newType)
                this.endAnimationListener(oldType, newType)
            }
        }

    }

    /**
     * 动画结束
     * @param oldType DownloadFileType
     * @param newType DownloadFileType
     */
    override fun endAnimationListener(
        oldType: DownloadFileType, newType: DownloadFileType
    ) {
        super.endAnimationListener(oldType, newType)
    }


    override fun maskUi() {
        this.noneUi()
    }

    /**
     * The bar is only shown or hidden by the state methods, so the value is just passed to
     * onDownloadListener, if one is set.
     */
    override fun setProgress(progress: Int) {
        onDownloadListener?.onProgressCallBack(progress)
    }
}
