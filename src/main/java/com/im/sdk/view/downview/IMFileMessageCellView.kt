/*
 * Draws the download control of a file message cell: a box with a progress view and two icons, one
 * shown while downloading and one while stopped. The base view's startAnimationListener reports
 * each state change. Most changes redraw at once through the per-state *Ui methods, but a switch
 * between downloading and downloadStop first plays a rotate-and-fade swap of the two icons. Every
 * handled path ends in endAnimationListener, and taps on the icons reach onDownloadListener as
 * debounced stop or start requests.
 */
package com.im.sdk.view.downview

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.im.sdk.databinding.ImAnimationFileCellViewBinding
import com.im.sdk.view.ext.animationAlpha
import com.im.sdk.view.ext.animationRotation
import com.im.sdk.view.ext.gone
import com.im.sdk.view.ext.visible
import com.im.sdk.view.listener.OnAnimationEndListener
import com.im.sdk.view.theme.IMThemeUtils

internal class IMFileMessageCellView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) :
  IMBaseConstraintLayoutAnimationView(context, attrs, defStyleAttr) {
  private var mBinding: ImAnimationFileCellViewBinding

  /**
   * Holds the end callback of the icon swap under way; each swap replaces it, so only the latest
   * swap's cleanup is kept here.
   */
  private var onAnimationEndListener: OnAnimationEndListener? = null

  init {
    mBinding = ImAnimationFileCellViewBinding.inflate(
      LayoutInflater.from(
        context
      ), this, true
    )
    // Draws the starting state before any transition arrives, so the view is correct even if the
    // state never changes.
    getDownloadFileTypeUi(currentType)
    initClick()
  }

  private fun downingToStopAnimation(
    oldType: DownloadFileType,
    newType: DownloadFileType
  ) {
    // The stop icon is placed invisible and turned -90 degrees first, so its fade-in starts from
    // that pose instead of flashing at full alpha.
    mBinding.stopDownloadIcon.alpha = 0f
    mBinding.stopDownloadIcon.visible()
    mBinding.stopDownloadIcon.rotation = -90f
    onAnimationEndListener = null
    onAnimationEndListener = object :
      OnAnimationEndListener {
      // Resets the hidden icon's alpha and rotation to 1 and 0, so a later plain downloadingUi
      // shows it upright and opaque, then reports the end of the swap.
      override fun onAnimationEndListener() {
        mBinding.downloadingIcon.gone()
        mBinding.downloadingIcon.alpha = 1f
        mBinding.downloadingIcon.rotation = 0f
        mBinding.stopDownloadIcon.visible()
        mBinding.stopDownloadIcon.alpha = 1f
        endAnimationListener(oldType, newType)
      }
    }
    mBinding.downloadingIcon.animationRotation(200, 0f, 90f)
    mBinding.downloadingIcon.animationAlpha(200, 1f, 0f)
    mBinding.stopDownloadIcon.animationRotation(200, -90f, 0f)
    // Only this 210-long fade carries the end callback; it is the longest of the four animations,
    // so the cleanup runs after the others have finished.
    mBinding.stopDownloadIcon.animationAlpha(210, 0f, 1f, onAnimationEndListener)
  }

  private fun initClick() {
    // Tapping the downloading icon asks to stop; tapping the stop icon below asks to start.
    mBinding.downloadingIcon.setOnClickListener(object : View.OnClickListener {
      private var lastClickTime: Long = 0
      private val debounceTime = 400L //防抖动时间间隔
      override fun onClick(v: View) {
        if (debounceTime == 0L) {
          onDownloadListener?.onProgressStopClick()
        } else {
          // lastClickTime is updated on every tap, even ignored ones, so steady tapping stays
          // suppressed: taps at 1000, 1300 and 1750 ms fire at 1000 and 1750 only, since 1750 is
          // 450 ms after 1300.
          if (SystemClock.elapsedRealtime() - lastClickTime > debounceTime) {
            onDownloadListener?.onProgressStopClick()
          }
          lastClickTime = SystemClock.elapsedRealtime()
        }
      }
    })
    mBinding.stopDownloadIcon.setOnClickListener(object : View.OnClickListener {
      private var lastClickTime: Long = 0
      private val debounceTime = 400L //防抖动时间间隔
      override fun onClick(v: View) {
        if (debounceTime == 0L) {
          onDownloadListener?.onProgressStartClick()
        } else {
          if (SystemClock.elapsedRealtime() - lastClickTime > debounceTime) {
            onDownloadListener?.onProgressStartClick()
          }
          lastClickTime = SystemClock.elapsedRealtime()
        }
      }
    })
  }

  private fun stopToDowningAnimation(
    oldType: DownloadFileType,
    newType: DownloadFileType
  ) {
    mBinding.downloadingIcon.alpha = 0f
    mBinding.downloadingIcon.visible()
    mBinding.downloadingIcon.rotation = 90f
    onAnimationEndListener = null
    onAnimationEndListener = object : OnAnimationEndListener {
      override fun onAnimationEndListener() {
        mBinding.stopDownloadIcon.gone()
        mBinding.stopDownloadIcon.alpha = 1f
        mBinding.stopDownloadIcon.rotation = 0f
        mBinding.downloadingIcon.visible()
        mBinding.downloadingIcon.alpha = 1f
        endAnimationListener(oldType, newType)
      }
    }
    // Mirrors downingToStopAnimation: the stop icon turns to -90 and fades out while the
    // downloading icon turns from 90 to upright and fades in, with the cleanup hung on the last
    // fade.
    mBinding.stopDownloadIcon.animationRotation(200, 0f, -90f)
    mBinding.stopDownloadIcon.animationAlpha(210, 1f, 0f)
    mBinding.downloadingIcon.animationRotation(200, 90f, 0f)
    mBinding.downloadingIcon.animationAlpha(210, 0f, 1f, onAnimationEndListener)
  }

  override fun downloadStopUi() {
    mBinding.boxPlane.visible()
    mBinding.viewShowProgress.visible()
    mBinding.downloadingIcon.gone()
    mBinding.stopDownloadIcon.visible()
    // Rotations are reset to 0 so an icon left turned by an interrupted swap is drawn upright.
    mBinding.stopDownloadIcon.rotation = 0f
    mBinding.downloadingIcon.rotation = 0f
    // The file-type image is replaced only when the theme returns a drawable; on null the previous
    // image stays.
    val bitmap: Drawable? = IMThemeUtils.getInstance1().colorModel.getIcMessageIconBg()
    if (bitmap != null) {
      mBinding.messageFileType.setImageDrawable(bitmap)
    }
  }

  override fun downloadingUi() {
    mBinding.boxPlane.visible()
    mBinding.viewShowProgress.visible()
    mBinding.downloadingIcon.visible()
    mBinding.stopDownloadIcon.gone()
    mBinding.stopDownloadIcon.rotation = 0f
    mBinding.downloadingIcon.rotation = 0f
    val bitmap: Drawable? = IMThemeUtils.getInstance1().colorModel.getIcMessageIconBg()
    if (bitmap != null) {
      mBinding.messageFileType.setImageDrawable(bitmap)
    }
  }

  override fun setProgress(progress: Int) {
    mBinding.viewShowProgress.setValue(progress.toFloat())
    onDownloadListener?.onProgressCallBack(progress)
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
    when (newType) {
      DownloadFileType.none, DownloadFileType.mask, DownloadFileType.ready,
      DownloadFileType.finish -> {
        getDownloadFileTypeUi(newType)
        endAnimationListener(oldType, newType)
      }

      DownloadFileType.downloadFail -> {
        getDownloadFileTypeUi(newType)
        endAnimationListener(oldType, newType)
      }

      // Only the change from downloadStop is animated; from any other state the downloading UI is
      // drawn at once.
      DownloadFileType.downloading -> {
        if (DownloadFileType.downloadStop == oldType) {
          stopToDowningAnimation(oldType, newType)
        } else {
          getDownloadFileTypeUi(newType)
          endAnimationListener(oldType, newType)
        }
      }

      DownloadFileType.downloadStop -> {
        if (DownloadFileType.downloading == oldType) {
          downingToStopAnimation(oldType, newType)
        } else {
          getDownloadFileTypeUi(newType)
          endAnimationListener(oldType, newType)
        }
      }

      else -> {
      }
    }
  }

  /**
   * Failure, finish, ready and none all just hide the box; maskUi reuses noneUi.
   */
  override fun downloadFailUi() {
    mBinding.boxPlane.gone()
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

  override fun readyUi() {
    mBinding.boxPlane.gone()
  }
}
