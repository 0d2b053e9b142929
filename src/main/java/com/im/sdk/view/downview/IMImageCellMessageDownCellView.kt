/*
 * Shows a progress box over an image message cell only while no file exists at filePath. Each
 * state method checks the file first: if it exists, finishUi hides the box whatever the reported
 * state; otherwise downloadFail, downloadStop, downloading and ready show the box and progress
 * bar. State changes redraw at once without animation and always end in endAnimationListener.
 */
package com.im.sdk.view.downview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.blankj.utilcode.util.FileUtils
import com.im.sdk.databinding.LayoutImImgCellViewDownloadProgressBinding
import com.im.sdk.view.ext.gone
import com.im.sdk.view.ext.visible

internal class IMImageCellMessageDownCellView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) :
  IMBaseConstraintLayoutAnimationView(context, attrs, defStyleAttr) {
  private var mBinding: LayoutImImgCellViewDownloadProgressBinding

  init {
    mBinding = LayoutImImgCellViewDownloadProgressBinding.inflate(
      LayoutInflater.from(
        context
      ), this, true
    )
    getDownloadFileTypeUi(currentType)
  }


  override fun downloadFailUi() {
    if (FileUtils.isFileExists(filePath)) {
      finishUi()
    } else {
      mBinding.boxPlane.visible()
      mBinding.progressBarView.visible()
    }
  }

  override fun downloadStopUi() {
    if (FileUtils.isFileExists(filePath)) {
      finishUi()
    } else {
      mBinding.boxPlane.visible()
      mBinding.progressBarView.visible()
    }
  }

  override fun downloadingUi() {
    if (FileUtils.isFileExists(filePath)) {
      finishUi()
    } else {
      mBinding.boxPlane.visible()
      mBinding.progressBarView.visible()
    }

  }

  override fun readyUi() {
    if (FileUtils.isFileExists(filePath)) {
      finishUi()
    } else {
      mBinding.boxPlane.visible()
      mBinding.progressBarView.visible()
    }
  }

  /**
   * No view is updated here; the progress value only goes to onDownloadListener.
   */
  override fun setProgress(progress: Int) {
    onDownloadListener?.onProgressCallBack(progress)
  }


  /**
   * A file already on disk hides the box and skips getResourceStatus entirely.
   */
  fun show() {
    if (FileUtils.isFileExists(filePath)) {
      finishUi()
      return
    }

    getResourceStatus()
  }

  override fun startAnimationListener(
    oldType: DownloadFileType,
    newType: DownloadFileType
  ) {
    super.startAnimationListener(oldType, newType)
    if (oldType == newType) {
      endAnimationListener(oldType, newType)
      return
    }
    // Any change of type redraws at once through getDownloadFileTypeUi; this view has no animated
    // transitions.
    getDownloadFileTypeUi(newType)
    endAnimationListener(oldType, newType)
  }

  override fun endAnimationListener(
    oldType: DownloadFileType,
    newType: DownloadFileType
  ) {
    super.endAnimationListener(oldType, newType)
  }

  override fun finishUi() {
    mBinding.boxPlane.gone()
  }

  override fun maskUi() {
    noneUi()
  }

  override fun noneUi() {
    mBinding.boxPlane.gone()
  }
}
