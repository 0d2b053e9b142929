/*
 * Shows a location message with a title line and an address line, each hidden when its text is
 * null or empty, plus a rounded map thumbnail. The thumbnail URL comes from IMSnapShotHelper on an
 * IO coroutine in the host's lifecycle scope, and the image is then loaded on the main thread.
 * Every bindData call cancels the previous snapshot job first, so a reused view only loads the
 * thumbnail for the message it was last bound to.
 */
package com.im.sdk.view.message.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.im.sdk.IMSdk
import com.im.sdk.R
import com.im.sdk.config.IMUiSetting
import com.im.sdk.databinding.ImMessageLocationItemViewBinding
import com.im.sdk.logic.content.IMLocationMessageContent
import com.im.sdk.view.ext.gone
import com.im.sdk.view.ext.visible
import com.im.sdk.view.mediapreview.ext.loadRound
import com.im.sdk.view.util.IMSnapShotHelper
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IMMessageLocationItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val mBinding = ImMessageLocationItemViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Pending snapshot coroutine from the latest bindData. It stays null when the context is not a
     * LifecycleOwner.
     */
    private var mSnapShotJob: Job? = null

    internal fun bindData(
        locationMessage: IMLocationMessageContent,
        isOutMessage: Boolean,
        imContext: IMSdk.IMSDKContext,
        imUiSetting: IMUiSetting? = null
    ) {
        if (locationMessage.desc.isNullOrEmpty()) {
            mBinding.messageLocationTitle.gone()
        } else {
            mBinding.messageLocationTitle.visible()
            mBinding.messageLocationTitle.text = locationMessage.desc
        }
        if (locationMessage.addr.isNullOrEmpty()) {
            mBinding.messageLocationSubTitle.gone()
        } else {
            mBinding.messageLocationSubTitle.visible()
            mBinding.messageLocationSubTitle.text = locationMessage.addr
        }

        // A null coordinate, or one that is not a plain decimal string, becomes "0".
        val lat = locationMessage.lat?.takeIf { it.toBigDecimalOrNull() != null } ?: "0"
        val lon = locationMessage.lon?.takeIf { it.toBigDecimalOrNull() != null } ?: "0"
        // Resolve the snapshot URL off the main thread, then load the thumbnail on the main thread
        mSnapShotJob?.cancel()
        // If the context is not a LifecycleOwner, the safe calls yield null, no coroutine starts
        // and the thumbnail is left unchanged.
        mSnapShotJob = (context as? LifecycleOwner)?.lifecycleScope?.launch(Dispatchers.IO) {
            // A missing zoom falls back to 17. A fractional zoom is truncated by toInt, so 15.8
            // becomes 15.
            val snapShot = IMSnapShotHelper.getSnapShotUrl(
                BigDecimal(lat).toDouble(), BigDecimal(lon).toDouble(),
                locationMessage.zoom?.toInt() ?: 17, imContext
            )
            withContext(Dispatchers.Main) {
                // Both branches call loadRound with the same arguments: two dp_10 pixel sizes
                // followed by two zeros.
                if (isOutMessage) {
                    mBinding.messageLocationThumbnailImg.loadRound(
                        snapShot,
                        resources.getDimensionPixelSize(R.dimen.dp_10),
                        resources.getDimensionPixelSize(R.dimen.dp_10),
                        0,
                        0)
                } else {
                    mBinding.messageLocationThumbnailImg
                        .loadRound(
                            snapShot,
                            resources.getDimensionPixelSize(R.dimen.dp_10),
                            resources.getDimensionPixelSize(R.dimen.dp_10),
                            0,
                            0)
                }
            }
        }
    }
}
