/*
 * Shows the download state of a voice message as a themed circular progress view inside a
 * container, boxPlane, that each state shows or hides. Theme values come from
 * IMThemeUtils.instance1.colorModel. init applies a receive-side background, and initData, after
 * the base initialization, replaces the background and progress colors depending on whether the
 * message is outgoing. setProgress draws the value on the circular view and also forwards it to
 * onDownloadListener, while state changes arrive through startAnimationListener.
 */
package com.im.sdk.view.downview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import com.im.common.oss.OSS
import com.im.sdk.IMSdk
import com.im.sdk.R
import com.im.sdk.databinding.LayoutImVoiceDownloadProgressBinding
import com.im.sdk.view.ext.gone
import com.im.sdk.view.ext.visible
import com.im.sdk.view.theme.IMThemeUtils

/**
 * 语音下载进度view
 */
class IMVoiceMessageDownCellView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : IMBaseConstraintLayoutAnimationView(context, attrs, defStyleAttr) {

    /**
     * [ViewBinding]实例view
     */
    private var mBinding: LayoutImVoiceDownloadProgressBinding =
        LayoutImVoiceDownloadProgressBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * mBinding is initialized above this block, so the initial layout for currentType can already
     * use the binding.
     */
    init {
        this.getDownloadFileTypeUi(currentType)
        val tReceiveChatVoiceCade =
            IMThemeUtils.instance1.colorModel.tReceiveChatVoiceCade
        // The theme value is used as a resource id; if applying it throws, the default circle
        // drawable is used instead.
        try {
            mBinding.viewVoiceDownloadProgressBg.setBackgroundResource(tReceiveChatVoiceCade)
        } catch (e: Exception) {
            mBinding.viewVoiceDownloadProgressBg.setBackgroundResource(R.drawable.drawable_circle_cade)
        }
    }

    /**
     * 初始化数据并按消息方向设置主题样式
     * @param mimContext IMSDKContext
     * @param fileObjectId String
     * @param filePath String
     * @param mid String
     */
    override fun initData(
        mimContext: IMSdk.IMSDKContext?,
        mOss: OSS?,
        fileObjectId: String,
        filePath: String,
        mid: String,
        isOutMessage: Boolean,
        TAG: String,
        grabDownloadCallBack: (() -> Unit)?
    ) {
        // The base initData runs before the direction-specific styling below.
        super.initData(
            mimContext, mOss, fileObjectId, filePath, mid, isOutMessage, TAG, grabDownloadCallBack
        )
        if (isOutMessage) {
            // also returns its receiver, so the run fallback to the default circle drawable only
            // executes when the theme drawable is null.
            IMThemeUtils.instance1.colorModel.meChatVoiceCade?.also {
                mBinding.viewVoiceDownloadProgressBg.background = it
            } ?: kotlin.run {
                mBinding.viewVoiceDownloadProgressBg.setBackgroundResource(R.drawable.drawable_circle_cade)
            }
            val chatSendVoiceLoadingBg =
                IMThemeUtils.instance1.colorModel.chatSendVoiceLoadingBg
            // For outgoing messages the rim takes the loading color, while the bar, unit and text
            // all share the schedule color.
            mBinding.viewVoiceDownloadProgress.setRimColor(chatSendVoiceLoadingBg)
            val chatSendVoiceScheduleBg =
                IMThemeUtils.instance1.colorModel.chatSendVoiceScheduleBg
            mBinding.viewVoiceDownloadProgress.setBarColor(chatSendVoiceScheduleBg)
            mBinding.viewVoiceDownloadProgress.setUnitColor(chatSendVoiceScheduleBg)
            mBinding.viewVoiceDownloadProgress.setTextColor(chatSendVoiceScheduleBg)
        } else {
            // Incoming messages use the same null fallback, with the receive-side drawable.
            IMThemeUtils.instance1.colorModel.receiveChatVoiceCade?.also {
                mBinding.viewVoiceDownloadProgressBg.background = it
            } ?: kotlin.run {
                mBinding.viewVoiceDownloadProgressBg.setBackgroundResource(R.drawable.drawable_circle_cade)
            }
            val chatReceiveVoiceLoadingBg =
                IMThemeUtils.instance1.colorModel.chatReceiveVoiceLoadingBg
            // This is the same rim versus bar/unit/text split as the outgoing branch, using the
            // receive-side loading and schedule colors.
            mBinding.viewVoiceDownloadProgress.setRimColor(chatReceiveVoiceLoadingBg)
            val chatReceiveVoiceScheduleBg =
                IMThemeUtils.instance1.colorModel.chatReceiveVoiceScheduleBg
            mBinding.viewVoiceDownloadProgress.setBarColor(chatReceiveVoiceScheduleBg)
            mBinding.viewVoiceDownloadProgress.setUnitColor(chatReceiveVoiceScheduleBg)
            mBinding.viewVoiceDownloadProgress.setTextColor(chatReceiveVoiceScheduleBg)
        }

    }

    override fun setProgress(progress: Int) {
        // The Int is converted for the circular view, so 42 becomes 42.0f, and the same Int then
        // goes to the listener if one is set.
        mBinding.viewVoiceDownloadProgress.setValue(progress.toFloat())
        onDownloadListener?.onProgressCallBack(progress)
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
        // Equal types skip applying the layout again; a change applies the new type's layout
        // before the end callback.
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
     * 下载失败【Ui显示】
     */
    override fun downloadFailUi() {
        // Only the failure and finish states hide the container; stop, downloading, ready and none
        // show it.
        mBinding.boxPlane.gone()
    }

    /**
     * 暂停【Ui显示】
     */
    override fun downloadStopUi() {
        mBinding.boxPlane.visible()
    }

    /**
     * 下载中【Ui显示】
     */
    override fun downloadingUi() {
        mBinding.boxPlane.visible()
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

    /**
     * 完成【Ui显示】
     */
    override fun finishUi() {
        mBinding.boxPlane.gone()
    }

    override fun maskUi() {
        // The mask state has no layout of its own here and looks the same as the none state, with
        // boxPlane visible.
        this.noneUi()
    }

    /**
     * 无状态【Ui显示】
     */
    override fun noneUi() {
        mBinding.boxPlane.visible()
    }

    /**
     * 初始化【Ui显示】
     */
    override fun readyUi() {
        mBinding.boxPlane.visible()
    }
}
