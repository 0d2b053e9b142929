/*
 * A full-size overlay that covers the chat area while the IM SDK starts up, showing a spinner, a
 * status icon with text, or a retry button. The layout is inflated once in init, its child views
 * are cached in nullable fields, and setUISetting then colours them; later calls to showLogging,
 * showFailed, showForbid or showMessageDelete switch which children are visible. The retry click
 * reads the current user from the context given to setIMContext and reports to the delegate given
 * to setDelegate.
 */
package com.im.sdk.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.allen.library.shape.ShapeTextView
import com.blankj.utilcode.util.ColorUtils
import com.im.common.utils.IMUtils
import com.im.sdk.IMSdk
import com.im.sdk.R
import com.im.sdk.config.LoginError
import com.im.sdk.db.model.IMShareMeModel
import com.im.sdk.view.base.IMLoadingView
import com.im.sdk.view.ext.gone
import com.im.sdk.view.ext.visible

class IMCoverView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Colours and content-cover visibility applied by setUISetting; the defaults come from app
     * colour resources, with the content cover hidden.
     */
    data class IMCoverUISetting(
        var backgroundColor: Int = ColorUtils.getColor(R.color.white),
        var logoColor: Int = Color.GRAY,
        var textColor: Int = ColorUtils.getColor(R.color.text_0D1324),
        var buttonBorderColor: Int = ColorUtils.getColor(R.color.color_0BCADE),
        var buttonTextColor: Int = ColorUtils.getColor(R.color.color_0BCADE),
        var buttonSolidColor: Int = ColorUtils.getColor(R.color.transparent),
        var contentCoverVisibility: Int = View.GONE
    )

    /**
     * Holds the settings last passed to setUISetting; init applies these defaults before any
     * caller can replace them.
     */
    var uiSetting: IMCoverUISetting = IMCoverUISetting();

    var contentCover: View? = null
    var contentView: View? = null
    var loadingView: IMLoadingView? = null
    var logo: AppCompatImageView? = null
    var text: AppCompatTextView? = null
    var retry: ShapeTextView? = null

    /**
     * Both stay null until setIMContext and setDelegate are called; the retry click reads them
     * when tapped, not when showFailed runs.
     */
    private var mIMContext: IMSdk.IMSDKContext? = null
    private var mDelegate: IMSdk.IMDelegate? = null

    init {
        // A clickable view consumes touches, so taps on the cover do not reach views underneath
        // it.
        isClickable = true
        LayoutInflater.from(context).inflate(R.layout.layout_im_sdk_init_detail, this)

        contentCover = findViewById(R.id.contentCover)
        contentView = findViewById(R.id.contentTipsLayout)
        loadingView = findViewById(R.id.viewInitSdkLoading)
        logo = findViewById(R.id.viewInitSdkLogo)
        text = findViewById(R.id.tvInitSdkText)
        retry = findViewById(R.id.tvInitSdkRetry)

        // Applies the defaults at once, which also starts the loading animation.
        setUISetting(uiSetting)
    }

    /**
     * Returns this so it can be chained with setDelegate and setIMContext; the spinner and the
     * logo tint share logoColor.
     */
    fun setUISetting(uiSetting: IMCoverUISetting): IMCoverView {
        this.uiSetting = uiSetting

        loadingView?.setColor(uiSetting.logoColor)
        loadingView?.start()
        logo?.setColorFilter(uiSetting.logoColor)
        text?.setTextColor(uiSetting.textColor)

        // The stroke colour is set on the shape builder and only takes effect once into() rebuilds
        // the button background.
        this.retry?.shapeBuilder?.setShapeStrokeColor(uiSetting.buttonBorderColor)
            ?.into(this.retry)

        this.retry?.setTextColor(uiSetting.buttonTextColor)

        this.setBackgroundColor(uiSetting.backgroundColor)
        // The layout must contain a view with id root, or the !! throws; both this view and that
        // root get the background colour.
        this.findViewById<View>(R.id.root)!!
            .setBackgroundColor(uiSetting.backgroundColor)

        contentCover?.visibility = uiSetting.contentCoverVisibility
        contentCover?.setBackgroundResource(R.drawable.bg_im_sdk_content)

        return this
    }

    /**
     * 初始化失败
     */
    fun showFailed() {
        logo?.visible()
        retry?.visible()
        text?.visible()
        loadingView?.gone()
        loadingView?.stop()
        logo?.setImageResource(R.drawable.ic_sdk_init_failed)
        text?.text = IMUtils.sApp.getString(R.string.sdk_init_failed)
        retry?.text = IMUtils.sApp.getString(R.string.sdk_init_retry)
        retry?.setOnClickListener {
            // Uses aUid only when the current user is an IMShareMeModel; otherwise an empty string
            // is sent.
            val authToken: String = (mIMContext?.me as? IMShareMeModel)?.aUid ?: ""
            // Retry restarts nothing here: it hands over to the delegate as an expired auth code
            // with an unknown reason, and does nothing if no delegate is set.
            mDelegate?.authCodeExpire(authToken, LoginError.UNKNOWN)
        }
    }

    /**
     * 初始化中
     */
    fun showLogging(message: String? = "") {
        logo?.gone()
        retry?.gone()
        loadingView?.visible()
        loadingView?.start()
        text?.visible()
        // A null or empty message falls back to the default initializing text, e.g. showLogging()
        // shows that text while showLogging("Syncing") shows Syncing.
        text?.text =
            if (message.isNullOrEmpty()) IMUtils.sApp.getString(R.string.sdk_initializing) else message
    }

    /**
     * 初始化被禁止
     */
    fun showForbid() {
        logo?.visible()
        // Unlike showFailed, no retry button is offered for a forbidden start.
        retry?.gone()
        text?.visible()
        loadingView?.gone()
        // Stopping pairs with the start calls in showLogging and setUISetting, so the hidden
        // spinner does not keep animating.
        loadingView?.stop()
        logo?.setImageResource(R.drawable.ic_sdk_init_forbid)
        text?.text = IMUtils.sApp.getString(R.string.sdk_init_forbid)
    }

    /**
     * 会话框被删除
     */
    fun showMessageDelete() {
        logo?.visible()
        text?.visible()
        retry?.gone()
        loadingView?.gone()
        loadingView?.stop()
        // Reuses the failure icon with its own message and without a retry button.
        logo?.setImageResource(R.drawable.ic_sdk_init_failed)
        text?.text = IMUtils.sApp.getString(R.string.string_message_already_delete)
    }

    fun setDelegate(delegate: IMSdk.IMDelegate?): IMCoverView {
        this.mDelegate = delegate
        return this
    }

    fun setIMContext(imContext: IMSdk.IMSDKContext): IMCoverView {
        this.mIMContext = imContext
        return this
    }

}
