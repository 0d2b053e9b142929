/*
 * Shows one file attachment inside a message bubble: its type icon, a shortened name, its size and
 * a download control. bindData fills the views and then registers a listener on the progress
 * control. That listener starts or pauses downloads through IMFileDownloadManager and rewrites the
 * size text as progress, failure or success is reported. Downloads run on the IO dispatcher in the
 * lifecycle scope of the hosting context, so that context must be a LifecycleOwner.
 */
package com.im.sdk.view.message.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.ConvertUtils
import com.im.common.oss.OSS
import com.im.sdk.IMSdk
import com.im.sdk.config.IMUiSetting
import com.im.sdk.databinding.ImMessageFileItemViewBinding
import com.im.sdk.db.constant.IMMessageStatus
import com.im.sdk.logic.oss.IMFileDownloadManager
import com.im.sdk.view.ext.gone
import com.im.sdk.view.ext.visible
import com.im.sdk.view.listener.OnDownloadListener
import com.im.sdk.view.mediapreview.ext.getObjectId
import com.im.sdk.view.theme.IMShowThemeUtils
import com.im.sdk.view.util.IMDownloadWifiUtils
import com.im.sdk.view.util.IMFileNameUtil
import com.im.sdk.view.vo.IMMessageVo

import kotlinx.coroutines.Dispatchers

import java.util.Locale

import kotlinx.coroutines.launch

internal class IMMessageFileItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val mBinding = ImMessageFileItemViewBinding.inflate(LayoutInflater.from(context), this)

    internal fun bindData(
        message: IMMessageVo,
        imContext: IMSdk.IMSDKContext,
        oss: OSS?,
        imUiSetting: IMUiSetting
    ) {
        mBinding.apply {
            // Lowercasing with Locale.ROOT keeps the icon lookup the same on every device locale;
            // a missing attachment or type gives an empty string.
            val type = message.imAttachment?.fileType?.lowercase(Locale.ROOT) ?: ""
            IMShowThemeUtils.instance1.fileTypeIcon(type, messageFileType)
            val localPath = message.imAttachment?.filePath

            // The transfer overlay only appears while the message is still being sent; in every
            // other status it is hidden.
            if (message.status == IMMessageStatus.Sending.value()) {
                viewMessageFileTransfer.visibility = View.VISIBLE
                viewMessageFileTransfer.showStatus(localPath, message.status)
            } else {
                viewMessageFileTransfer.visibility = View.GONE
            }
            messageFileNameTv.text = IMFileNameUtil.ellipsizeString(
                messageFileNameTv,
                message.imAttachment?.name ?: "",
                message.imAttachment?.fileType,
                messageFileNameTv.maxWidth
            )
            // Precision 1 formats the size with one decimal place; a missing size is shown as zero
            // bytes.
            tvMessageFileSize.text =
                ConvertUtils.byte2FitMemorySize(message.imAttachment?.size ?: 0, 1)
            fileDownTransferProgress.addStatusListener(object : OnDownloadListener() {
                override fun onProgressStartClick() {
                    super.onProgressStartClick()
                    val fileSize = message.imAttachment?.size ?: 0L
                    // Files at or above the configured size go through the Wi-Fi check first
                    if (fileSize < imUiSetting.fileDownloadCheckSize.getFileSize()) {
                        // Files below the threshold start at once with type 1.
                        grabDownload(
                            message,
                            1,
                            localPath,
                            oss,
                            imContext
                        )
                    } else {
                        // Type 2 is used only after the Wi-Fi check allows the download; the empty
                        // second lambda means declining does nothing.
                        IMDownloadWifiUtils.checkWifi(
                            context,
                            {
                                grabDownload(
                                    message,
                                    2,
                                    localPath,
                                    oss,
                                    imContext
                                )
                            },
                            {})
                    }
                }

                // Pausing uses the same message id and object id as grabDownload, so a paused
                // download can be matched when it is resumed.
                override fun onProgressStopClick() {
                    super.onProgressStopClick()
                    (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
                        IMFileDownloadManager.pauseDownload(
                            message.mid ?: "",
                            localPath?.getObjectId() ?: "",
                            oss,
                            imContext
                        )
                    }
                }

                // After a failure, the fail icon is shown and the text falls back to the plain
                // total size, replacing any "done/total" text.
                override fun onFailCallBack() {
                    super.onFailCallBack()
                    failIcon.visible()
                    tvMessageFileSize.text =
                        ConvertUtils.byte2FitMemorySize(message.imAttachment?.size ?: 0, 1)
                }

                // Any status change clears the fail icon, so it disappears as soon as a retry
                // starts.
                override fun onStatusChangeCallBack() {
                    super.onStatusChangeCallBack()
                    failIcon.gone()
                }


                override fun onProgressCallBack(progress: Int) {
                    super.onProgressCallBack(progress)

                    val total: Long = message.imAttachment?.size ?: 0
                    // progress is a percentage: with total 2,000,000 and progress 25, curSize is
                    // 500,000.0, which toLong truncates before formatting.
                    val curSize = total / 100.0 * progress

                    val totalStr = ConvertUtils.byte2FitMemorySize(total, 1)
                    val progressTotal = ConvertUtils.byte2FitMemorySize(curSize.toLong(), 1)
                    tvMessageFileSize.text = "$progressTotal/$totalStr"

                }

                override fun onSucceedCallBack() {
                    super.onSucceedCallBack()
                    tvMessageFileSize.text =
                        ConvertUtils.byte2FitMemorySize(message.imAttachment?.size ?: 0, 1)
                }
            })
            // initData runs after the listener is added, so any status it reports reaches the
            // callbacks above.
            fileDownTransferProgress.initData(
                imContext,
                oss,
                localPath?.getObjectId() ?: "",
                localPath ?: "",
                message.mid ?: "",
                false,
                "cellview",
                null
            )
            // Hiding the icon at the end of every bind keeps a failure from an earlier bind from
            // carrying over.
            failIcon.gone()
        }
    }

    /**
     * The coroutine belongs to the host's lifecycleScope, so it is cancelled when that lifecycle
     * is destroyed; type is passed through unchanged.
     */
    private fun grabDownload(
        message: IMMessageVo,
        type: Int,
        localPath: String?,
        oss: OSS?,
        imContext: IMSdk.IMSDKContext
    ) {
        (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
            IMFileDownloadManager.grabDownload(
                message.mid ?: "",
                localPath?.getObjectId() ?: "",
                message.imAttachment?.bucketId ?: "",
                type,
                oss,
                imContext
            )
        }
    }

}
