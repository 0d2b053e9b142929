/*
 * Shows the download state of an image message cell by overriding the state hooks of
 * IMBaseUpdateAnimationView, each of which only toggles views of the inflated binding. The none,
 * ready and finish states show just the box plane, while the updating, stop and fail states also
 * show the mask and progress circle. The progress bar is hidden in every state.
 */
package com.im.sdk.view.updateview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.im.sdk.databinding.LayoutImImgCellViewDownloadProgressBinding
import com.im.sdk.view.ext.gone
import com.im.sdk.view.ext.visible

class IMImageCellMessageUpdateCellView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : IMBaseUpdateAnimationView(context, attrs, defStyleAttr) {

    private val mBinding: LayoutImImgCellViewDownloadProgressBinding =
        LayoutImImgCellViewDownloadProgressBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The binding is declared above this block because Kotlin runs initialisers in declaration
     * order, so any hook ui() reaches here finds mBinding set.
     */
    init {
        ui(currentType)
    }

    override fun noneUi() {
        mBinding.boxPlane.visible()
        mBinding.maskView.gone()
        mBinding.progressCircleView.gone()
        mBinding.progressBarView.gone()
    }

    override fun readyUi() {
        mBinding.boxPlane.visible()
        mBinding.maskView.gone()
        mBinding.progressCircleView.gone()
        mBinding.progressBarView.gone()
    }

    override fun updateFailUi() {
        mBinding.boxPlane.visible()
        mBinding.progressCircleView.visible()
        mBinding.maskView.visible()
        mBinding.progressBarView.gone()
    }

    override fun updateFinishUi() {
        mBinding.boxPlane.visible()
        mBinding.maskView.gone()
        mBinding.progressCircleView.gone()
        mBinding.progressBarView.gone()
    }

    override fun updateProgress(progress: Int) {
        // For example 42 sets the circle to 42.0 and its text to "42%", then goes to the listener
        // if one is set. Visibility is left to the state hooks.
        mBinding.progressCircleView.setValue(progress.toFloat())
        mBinding.progressCircleView.setText("${progress}%")
        onUpdateStatusListener?.onProgressCallBack(progress)
    }

    override fun updateStopUi() {
        mBinding.boxPlane.visible()
        mBinding.progressCircleView.visible()
        mBinding.maskView.visible()
        mBinding.progressBarView.gone()
    }

    override fun updateingUi() {
        mBinding.boxPlane.visible()
        mBinding.progressCircleView.visible()
        mBinding.maskView.visible()
        mBinding.progressBarView.gone()
    }

}
