/*
 * Shows the download state of a video message cell by overriding the same state hooks as the image
 * cell, toggling the views of its own binding. Idle, ready and finished states show the box plane
 * and the play icon. Updating, stopped and failed states replace the play icon with the mask and
 * progress circle. updateProgress fills the circle with the percentage and forwards it to the
 * listener.
 */
package com.im.sdk.view.updateview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.im.sdk.databinding.LayoutImVideoCellViewDownloadProgressBinding
import com.im.sdk.view.ext.gone
import com.im.sdk.view.ext.visible

class IMVideoCellMessageUpdateCellView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : IMBaseUpdateAnimationView(context, attrs, defStyleAttr) {

    private val mBinding: LayoutImVideoCellViewDownloadProgressBinding =
        LayoutImVideoCellViewDownloadProgressBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * mBinding must be declared before this block, since initialisers run in textual order and the
     * hooks reached through ui() dereference it.
     */
    init {
        ui(currentType)
    }

    override fun noneUi() {
        mBinding.boxPlane.visible()
        mBinding.maskView.gone()
        mBinding.progressCircleView.gone()
        mBinding.progressBarView.gone()
        mBinding.ivAttachmentVideoPlay.visible()
    }

    override fun readyUi() {
        mBinding.boxPlane.visible()
        mBinding.maskView.gone()
        mBinding.progressCircleView.gone()
        mBinding.progressBarView.gone()
        mBinding.ivAttachmentVideoPlay.visible()
    }

    override fun updateFailUi() {
        mBinding.boxPlane.visible()
        mBinding.progressCircleView.visible()
        mBinding.maskView.visible()
        mBinding.progressBarView.gone()
        // The play icon is hidden whenever the mask and circle are shown, so the two never
        // overlap. It comes back in the none, ready and finish states.
        mBinding.ivAttachmentVideoPlay.gone()
    }

    override fun updateFinishUi() {
        mBinding.boxPlane.visible()
        mBinding.maskView.gone()
        mBinding.progressCircleView.gone()
        mBinding.progressBarView.gone()
        mBinding.ivAttachmentVideoPlay.visible()
    }

    override fun updateProgress(progress: Int) {
        // The value is passed unchanged, so 75 shows "75%". The circle's visibility depends only
        // on the current state hook.
        mBinding.progressCircleView.setValue(progress.toFloat())
        mBinding.progressCircleView.setText("${progress}%")
        onUpdateStatusListener?.onProgressCallBack(progress)
    }

    override fun updateStopUi() {
        mBinding.boxPlane.visible()
        mBinding.progressCircleView.visible()
        mBinding.maskView.visible()
        mBinding.progressBarView.gone()
        mBinding.ivAttachmentVideoPlay.gone()
    }

    override fun updateingUi() {
        mBinding.boxPlane.visible()
        mBinding.progressCircleView.visible()
        mBinding.maskView.visible()
        mBinding.progressBarView.gone()
        mBinding.ivAttachmentVideoPlay.gone()
    }
}
